/*
 * Handles a Retrofit call whose body is an encrypted string. On success it strips the double
 * quotes, decrypts with the given key and parses the result with Gson into a SearchCallerIDRsp.
 * The first profile's name, primary number parts, id, thumb and url then go to the fragment's
 * homeViewModel for insertion. An unsuccessful response shows a toast, and a network failure shows
 * the connection error text.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.widget.Toast
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateCallLogsCallback(private val encryptionKey: String,private val fragment: ViewProfileFragment) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // These stay empty when the profile has no primary number, and are inserted that way.
        var name = ""
        var mobile_with_codeNumber = ""
        var alTernateNumber = ""
        // A successful status with a null body also falls through to the toast branch.
        if (response.isSuccessful && response.body() != null) {
                val res = Utils.removeDoubleQuotes(response.body().toString())
                val decrypted = Encryptor.decrypt(encryptionKey, res)
                val searchedCallerIDRsp = Gson().fromJson(decrypted, SearchCallerIDRsp::class.java)
            val profiles = searchedCallerIDRsp.profiles
            if (!profiles.isNullOrEmpty()) {
                    val profile = profiles[0]
                    profile?.let {
                        val numbers = it.numbers
                        if (numbers != null) {
                            // Each primary number overwrites the previous one, so when there are
                            // several primaries the last one wins.
                            for (number in numbers) {
                                if (number.isprimary) {
                                    val pair = Utils.getSanitisedPhoneNumber(number.mo)
                                    alTernateNumber = pair.second
                                        mobile_with_codeNumber = pair.first
                                }
                            }
                        }
                        name = it.name ?: ""
                        fragment.homeViewModel.insertFetchedContactModels(
                            name,
                            mobile_with_codeNumber,
                            alTernateNumber,
                            it.id.toString(),
                            it.thumb ?: "",
                            it.url ?: ""
                        )
                    }
                }
                return
            }else{
            Toast.makeText(fragment.context, "error api", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Returns without a toast when the fragment is detached and has no context.
        val context = fragment.context ?: return
        Toast.makeText(context,context.getString(R.string.connection_error),Toast.LENGTH_SHORT).show()
    }


}
