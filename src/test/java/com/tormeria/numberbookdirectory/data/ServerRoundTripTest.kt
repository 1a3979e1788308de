package com.tormeria.numberbookdirectory.data

import com.google.gson.Gson
import com.tormeria.numberbookdirectory.data.models.CheckFirstModel
import com.tormeria.numberbookdirectory.data.models.CheckFirstRsp
import com.tormeria.numberbookdirectory.data.models.ProfilesResponse
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeModel
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeRsp
import com.tormeria.numberbookdirectory.ui.main.home.HomeRepository
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationRepository
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import java.util.concurrent.CompletableFuture
import com.tormeria.numberbookdirectory.host.await
import com.tormeria.numberbookdirectory.host.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer

/** Each client of the data layer against the stand-in server: encrypted request, decrypted reply. */
@RunWith(RobolectricTestRunner::class)
class ServerRoundTripTest {
    private val context = RuntimeEnvironment.getApplication()
    private val fixedKey = StandInServer.FIXED_KEYS[0]
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
        Utils.saveUpdates(context, Gson().fromJson("""{"global_url":"${server.url}","caller_url":"${server.url}"}""", UpdatesModel::class.java))
        NetworkService.init()
        NetworkServiceEncrypted.init()
        CallerIDService.init()
        PushNetworkService.init()
    }

    @After
    fun tearDown() = server.stop()

    private fun checkFirst(mo: String): CheckFirstRsp = await {
        val body = Encryptor.encrypt(fixedKey, Gson().toJson(CheckFirstModel("1", mo, "LB", "push-$mo", "961", "0")))!!
        val reply = RegistrationRepository.checkFirst(body).body()!!
        Gson().fromJson(Encryptor.decrypt(fixedKey, Utils.removeDoubleQuotes(reply)), CheckFirstRsp::class.java)
    }

    private fun verify(mo: String, pin: String?): VerifyPinCodeRsp = await {
        val body = Encryptor.encrypt(fixedKey, Gson().toJson(VerifyPinCodeModel(mo, "961", "", pin, "push-$mo")))!!
        Gson().fromJson(Encryptor.decrypt(fixedKey, Utils.removeDoubleQuotes(RegistrationRepository.verifyPinCode(body))), VerifyPinCodeRsp::class.java)
    }

    /** Registers mo with the server and keeps its number and key as the app does. */
    private fun register(mo: String) {
        checkFirst(mo)
        assertEquals(0, verify(mo, server.pins["961$mo"]).statuscode?.code)
        Utils.savePre(context, mo, "user_phonenumber")
        Utils.savePre(context, "961", "key_code")
        Utils.savePre(context, "push-$mo", "pref_gcm_token")
        Utils.GenerateKeyFromPushId(context)
    }

    @Test
    fun plainClientRegistersWithThePinTheServerIssued() {
        assertEquals("1", checkFirst("70123456").registration_step)
        assertEquals(StandInServer.WRONG_PIN, verify("70123456", "0000").statuscode?.code)
        val ok = verify("70123456", server.pins["96170123456"])
        assertEquals(0, ok.statuscode?.code)
        assertEquals("+96170123456", ok.profile?.numbers?.first()?.mo)
    }

    @Test
    fun encryptedClientSearchesWithTheUsersKey() {
        register("70111111")
        server.users["96170111111"]!!.profile.name = "Rami Haddad"
        register("70222222")
        val reply = CompletableFuture<ProfilesResponse>()
        HomeRepository.searchFromServer(SearchRequest("0", "70111111", "0", "961", "", ""), object : ResponseHandler<ProfilesResponse> {
            override fun onLoading() {}
            override fun onResponse(aResult: ProfilesResponse) { reply.complete(aResult) }
            override fun onError(aError: String) { reply.completeExceptionally(AssertionError(aError)) }
            override fun onFailure(aThrowable: Throwable) { reply.completeExceptionally(aThrowable) }
        })
        waitFor { reply.isDone }
        assertEquals("Rami Haddad", reply.get().profiles!!.single().name)
    }

    @Test
    fun callerIdClientSearchesByName() {
        register("70333333")
        server.users["96170333333"]!!.profile.name = "Maya Khoury"
        val key = Utils.getPref(context, "key_enc_dec")
        val body = Encryptor.encrypt(key, Gson().toJson(SearchRequest("1", "maya", "0", "961", "", "")))!!
        val reply = CallerIDService.apiService.searchCallerID(body).execute().body()!!
        val rsp = Gson().fromJson(Encryptor.decrypt(key, Utils.removeDoubleQuotes(reply)), SearchCallerIDRsp::class.java)
        assertEquals("+96170333333", rsp.profiles!!.single().numbers!!.single().mo)
    }

    @Test
    fun pushClientVerifiesUnderThePushKey() {
        checkFirst("70444444")
        val pushKey = StandInServer.FIXED_KEYS[1]
        val model = VerifyPinCodeModel("70444444", "961", "", server.pins["96170444444"], "push")
        val reply = PushNetworkService.apiService.verifyPinCodeFromPush(Encryptor.encrypt(pushKey, Gson().toJson(model))!!).execute().body()!!
        assertEquals(0, Gson().fromJson(Encryptor.decrypt(pushKey, Utils.removeDoubleQuotes(reply)), VerifyPinCodeRsp::class.java).statuscode?.code)
    }

    @Test
    fun aReplyUnderAnotherKeyDoesNotDecrypt() {
        val text = Encryptor.encrypt("one key", "{\"statuscode\":{\"code\":0}}")
        assertEquals("{\"statuscode\":{\"code\":0}}", Encryptor.decrypt("one key", text))
        assertThrows(Exception::class.java) { Encryptor.decrypt("another key", text) }
    }
}
