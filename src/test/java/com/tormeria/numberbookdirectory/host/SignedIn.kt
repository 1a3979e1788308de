package com.tormeria.numberbookdirectory.host

import android.Manifest
import android.content.Context
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.CallerIDService
import com.tormeria.numberbookdirectory.data.NetworkService
import com.tormeria.numberbookdirectory.data.NetworkServiceEncrypted
import com.tormeria.numberbookdirectory.data.models.Number
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.utils.Utils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** A user of the server with this number (country 961) and name; the key is the one their push id gives. */
fun StandInServer.user(mo: String, name: String, push: String = "push-$mo"): StandInServer.User =
    StandInServer.User("961", mo, StandInServer.keyFromPushId(push),
        Profile(id = "p$mo", name = name, numbers = listOf(Number("+961$mo", true)))).also { users["961$mo"] = it }

/**
 * The app as it is once mo has registered on this server and seen the intro, with every permission that it
 * asks for granted.
 */
fun StandInServer.signIn(mo: String, name: String): Context {
    val context = RuntimeEnvironment.getApplication()
    user(mo, name)
    Utils.saveUpdates(context, Gson().fromJson("""{"global_url":"$url","caller_url":"$url"}""", UpdatesModel::class.java))
    Utils.savePre(context, mo, "user_phonenumber")
    Utils.savePre(context, "961", "key_code")
    Utils.savePre(context, "push-$mo", "pref_gcm_token")
    Utils.GenerateKeyFromPushId(context)
    Utils.savePre(context, "1", "pref_isFirstOpen")
    Utils.savePreInt(context, context.resources.getInteger(R.integer.registration_step_main), context.getString(R.string.registration_step))
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
        Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
    )
    NetworkService.init()
    NetworkServiceEncrypted.init()
    CallerIDService.init()
    return context
}
