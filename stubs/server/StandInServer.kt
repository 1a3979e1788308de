package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tormeria.numberbookdirectory.data.models.CallLogResponse
import com.tormeria.numberbookdirectory.data.models.CheckFirstModel
import com.tormeria.numberbookdirectory.data.models.EditProfileReq
import com.tormeria.numberbookdirectory.data.models.InitializeModel
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.data.models.NotificationRsp
import com.tormeria.numberbookdirectory.data.models.Number
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.RequestProfile
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SettingsModel
import com.tormeria.numberbookdirectory.data.models.StatusCode
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeModel
import com.tormeria.numberbookdirectory.notifications.models.ReplyOnProfileRequestPost
import com.tormeria.numberbookdirectory.utils.Encryptor
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * STAND-IN for the app's backend, which cannot be had here: a small working server on this machine for the
 * endpoints of data/ApiService.kt, with its state in memory, speaking the app's cipher (utils.Encryptor).
 * An SMS or a verification call it would send is printed instead. Run: `mvn -q test-compile exec:java
 * -Dexec.mainClass=stubs.server.StandInServerKt [-Dexec.args=PORT]` (default port 8089).
 */
class StandInServer(port: Int = 0) {

    class User(val code: String, val mo: String, var key: String, var profile: Profile) {
        /** A new account's: the caller-ID popups on, during and after calls from unknown numbers. */
        var settings = SettingsModel("1", "0", "0", "1", "1", "1", "0", null, null, "0", null)
        var credits = FREE_PROFILE_REQUESTS
        val contacts = ConcurrentHashMap<String, String>()
        val notifications = ArrayList<NotificationRsp>()
        val lookups = ArrayList<CallLogResponse>()
    }

    private val http: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val gson = Gson()
    private val ids = AtomicInteger(1000)
    val users = ConcurrentHashMap<String, User>()
    val pins = ConcurrentHashMap<String, String>()
    val blocked: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Numbers whose owner confirmed them by a message to the service (an SMS, or the WhatsApp bot); none can arrive here. */
    val confirmedByMessage: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val spamReports = ConcurrentHashMap<String, Int>()
    private val pictures = ConcurrentHashMap<String, ByteArray>()
    /** Profile requests by the id of the notification that asked: who asked, and whom. */
    val profileRequests = ConcurrentHashMap<String, Pair<User, User>>()

    val url: String get() = "http://localhost:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                reply(exchange, 500, e.toString())
            }
        }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val body = exchange.requestBody.readBytes()
        val text = String(body, Charsets.UTF_8)
        val user = users[(exchange.requestHeaders.getFirst("code") ?: "") + (exchange.requestHeaders.getFirst("mo") ?: "")]
        when (path) {
            "CheckScRegistration" -> fixed(exchange, text) { checkFirst(gson.fromJson(it, CheckFirstModel::class.java)) }
            "CheckFirstRegistrationv1" -> fixed(exchange, text) { verifyByCall(gson.fromJson(it, VerifyPinCodeModel::class.java)) }
            "insertRegistration" -> fixed(exchange, text) { register(gson.fromJson(it, VerifyPinCodeModel::class.java)) }
            "UploadPicture" -> upload(exchange, user, body)
            "terms", "privacy" -> {
                exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                reply(exchange, 200, LEGAL_PAGE.format(if (path == "terms") "Terms of use" else "Privacy policy"))
            }
            "EditProfile" -> {
                val owner = users.values.firstOrNull { it.profile.id == exchange.requestHeaders.getFirst("iduser") }
                    ?: return reply(exchange, 401, "")
                val edited = gson.fromJson(Encryptor.decrypt(owner.key, unquote(text)), EditProfileReq::class.java).profiles!!
                owner.profile = edited.copy(id = owner.profile.id, numbers = owner.profile.numbers)
                encrypted(exchange, owner.key, status(0))
            }
            else -> {
                if (path.startsWith("pictures/")) return pictures[path]?.let { reply(exchange, 200, it) } ?: reply(exchange, 404, "")
                user ?: return reply(exchange, 401, "")
                val request = if (text.isEmpty()) "" else Encryptor.decrypt(user.key, unquote(text))
                val answer: Any = when (path) {
                    "DeactivateAccount" -> status(0).also { users.remove(user.code + user.mo) }
                    "Initialization" -> initialization(user, gson.fromJson(request, InitializeModel::class.java))
                    "search" -> search(user, gson.fromJson(request, SearchRequest::class.java))
                    "RequestProfile" -> requestProfile(user, gson.fromJson(request, RequestProfile::class.java))
                    "Report" -> report(gson.fromJson(request, ReportSpamModel::class.java))
                    "CheckPayment" -> status(1, "The payment could not be verified")
                    "ChangeSettings" -> status(0).also { user.settings = gson.fromJson(request, SettingsModel::class.java) }
                    "Notifications" -> mapOf("Notifications" to user.notifications)
                    "GetLogs" -> user.lookups
                    "ReplyOnProfileRequest" -> replyOnProfileRequest(user, gson.fromJson(request, ReplyOnProfileRequestPost::class.java))
                    else -> return reply(exchange, 404, "")
                }
                encrypted(exchange, user.key, answer)
            }
        }
    }

    private fun checkFirst(model: CheckFirstModel): Any {
        val number = (model.code ?: "") + (model.mo ?: "")
        if (number in blocked) return mapOf("statuscode" to status(BLOCKED, "This number can't use the service").statuscode)
        val pin = newPin(number)
        println("SMS to +$number: Your NumberBook verification code is: $pin FA+9qCX9VSu")
        return mapOf("statuscode" to StatusCode(null, 0, null), "number" to number, "registration_step" to "1", "show_sms_call" to 1)
    }

    private fun verifyByCall(model: VerifyPinCodeModel): Any {
        val number = (model.code ?: "") + (model.mo ?: "")
        val caller = "+100000" + newPin(number)
        println("Verification call to +$number from $caller")
        return mapOf("statuscode" to StatusCode(null, 0, null), "number" to caller, "registration_step" to "2")
    }

    private fun register(model: VerifyPinCodeModel): Any {
        val number = (model.code ?: "") + (model.mo ?: "")
        val pin = pins[number]
        val byPin = pin != null && model.pincode == pin
        val byCall = pin != null && model.callerid?.endsWith(pin) == true
        val byMessage = model.socialtype != null && confirmedByMessage.remove(number)
        if (!byPin && !byCall && !byMessage) return status(WRONG_PIN, "The code is not correct")
        pins.remove(number)
        val user = users.getOrPut(number) {
            User(model.code ?: "", model.mo ?: "", "", Profile(id = ids.incrementAndGet().toString(), numbers = listOf(Number("+$number", true))))
        }
        user.key = keyFromPushId(model.push ?: "")
        return mapOf("statuscode" to StatusCode(null, 0, null), "profile" to user.profile)
    }

    private fun upload(exchange: HttpExchange, user: User?, image: ByteArray) {
        user ?: return reply(exchange, 401, "")
        if (exchange.requestHeaders.getFirst("isclearimage") == "1") {
            user.profile.url = ""
            return encrypted(exchange, FIXED_KEYS[0], mapOf("statuscode" to StatusCode(null, 0, null), "img_path" to ""))
        }
        val name = "pictures/${user.profile.id}-${ids.incrementAndGet()}.jpg"
        pictures[name] = image
        user.profile.url = url + name
        user.profile.thumb = url + name
        encrypted(exchange, user.key, mapOf("statuscode" to StatusCode(null, 0, null), "img_path" to user.profile.url))
    }

    private fun initialization(user: User, model: InitializeModel): Any {
        model.deleted?.forEach { user.contacts.remove(it.number ?: "") }
        (model.newcontact.orEmpty().map { it.number to it.name } + model.modified.orEmpty().map { it.number to it.name })
            .forEach { (number, name) -> if (number != null && name != null) user.contacts[number.removePrefix("+")] = name }
        val updates = mapOf(
            "global_url" to url, "caller_url" to url, "share_link" to url + "invite", "issub" to false, "force" to "0", "ban" to "0",
            "show_dialog" to "0", "showadsafter" to "0", "version" to "1.0", "terms_url" to url + "terms", "privacy_url" to url + "privacy"
        )
        return mapOf(
            "statuscode" to StatusCode(null, 0, null), "profile" to user.profile, "Updates" to updates,
            "Settings" to user.settings, "favprofiles" to emptyList<Profile>(), "fofprofiles" to emptyList<Profile>()
        )
    }

    /** By number: the registered user, else a name from the address books others shared; else by name. */
    private fun search(user: User, request: SearchRequest): Any {
        val query = request.search.trim().removePrefix("+")
        val found = if (query.isNotEmpty() && query.all { it.isDigit() }) {
            val full = if (users.containsKey(query) || request.code.isEmpty()) query else request.code.removePrefix("+") + query.trimStart('0')
            val target = users[full] ?: users[query]
            target?.lookups?.add(CallLogResponse(user.profile.name, "+" + user.code + user.mo, user.profile.url))
            listOfNotNull(target?.profile?.let { marked(it, full) } ?: users.values.firstNotNullOfOrNull { it.contacts[full] }
                ?.let { marked(Profile(id = "", name = it, numbers = listOf(Number("+$full", true))), full) })
        } else users.values.filter { query.isNotEmpty() && it.profile.name?.contains(query, true) == true }
            .map { marked(it.profile, it.code + it.mo) }
        return mapOf("statuscode" to StatusCode(null, 0, null), "profiles" to found, "LoadMoreResults" to false)
    }

    private fun marked(profile: Profile, number: String): Profile {
        val reports = spamReports[number] ?: 0
        return profile.copy(SpamNumber = reports.toString(), IsSpam = if (reports > 0) "1" else "0")
    }

    private fun requestProfile(user: User, request: RequestProfile): Any {
        val target = users.values.firstOrNull { it.profile.id == request.id }
            ?: users[(request.code ?: "").removePrefix("+") + (request.search ?: "")]
            ?: return status(NOT_FOUND, "No such profile")
        if (user.credits <= 0) return status(NO_CREDITS, "You have no profile requests left")
        user.credits--
        val id = ids.incrementAndGet().toString()
        profileRequests[id] = user to target
        notify(target, id, "request", "Profile request", "${user.profile.name} asked to see your profile")
        return mapOf("statuscode" to StatusCode(null, 0, null), "profile" to listOf(target.profile))
    }

    private fun notify(user: User, id: String, tag: String, title: String, text: String) = user.notifications.add(NotificationRsp(
        text, NotificationModel(id, tag, "1", null, title, text, 0),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
    ))

    /** The asked user answers a profile request: "1" accepts, "2" declines; the one who asked is told. */
    private fun replyOnProfileRequest(user: User, reply: ReplyOnProfileRequestPost): Any {
        val (asker, asked) = profileRequests[reply.id] ?: return status(NOT_FOUND, "No such request")
        if (asked !== user || reply.status !in listOf("1", "2")) return status(NOT_FOUND, "No such request")
        profileRequests.remove(reply.id)
        val answer = if (reply.status == "1") "accepted" else "declined"
        notify(asker, ids.incrementAndGet().toString(), "request", "Profile request $answer",
            "${user.profile.name} $answer your request to see their profile")
        return status(0)
    }

    private fun report(model: ReportSpamModel): Any {
        val number = (model.moreported ?: "").removePrefix("+")
        spamReports.merge(number, 1, Int::plus)
        return status(0)
    }

    private data class Status(val statuscode: StatusCode)

    private fun status(code: Int, message: String? = null) = Status(StatusCode(null, code, message))

    private fun newPin(number: String) = Random.nextInt(1000, 10000).toString().also { pins[number] = it }

    /** A request sent before registration, under one of the app's fixed keys; the reply goes under the same. */
    private fun fixed(exchange: HttpExchange, text: String, answer: (String) -> Any) {
        val key = FIXED_KEYS.firstOrNull { runCatching { JsonParser.parseString(Encryptor.decrypt(it, unquote(text))) }.isSuccess }
            ?: return reply(exchange, 400, "")
        encrypted(exchange, key, answer(Encryptor.decrypt(key, unquote(text))))
    }

    private fun encrypted(exchange: HttpExchange, key: String, answer: Any) =
        reply(exchange, 200, "\"" + Encryptor.encrypt(key, gson.toJson(answer)) + "\"")

    private fun unquote(text: String) = text.trim().removeSurrounding("\"")

    private fun reply(exchange: HttpExchange, code: Int, text: String) = reply(exchange, code, text.toByteArray())

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The app's fixed keys for what is sent before a user has a key of their own. */
        val FIXED_KEYS = listOf("ENC_DEC_KEY_PLACEHOLDER", "YOUR_AES_KEY")
        const val WRONG_PIN = 1
        const val NOT_FOUND = 2
        const val NO_CREDITS = 3
        const val BLOCKED = 5
        const val FREE_PROFILE_REQUESTS = 3
        const val LEGAL_PAGE = "<html><body><h1>%s</h1><p>The stand-in server's page: this machine's server keeps what users " +
            "send it in memory only, and forgets it when it stops.</p></body></html>"

        /** As Utils.GenerateKeyFromPushId makes it on the phone. */
        fun keyFromPushId(push: String) =
            MessageDigest.getInstance("SHA-256").digest(push.toByteArray()).joinToString("") { "%02x".format(it) }.substring(0, 32)
    }
}

fun main(args: Array<String>) {
    val server = StandInServer(args.getOrNull(0)?.toInt() ?: 8089).start()
    println("Stand-in server at ${server.url}")
}
