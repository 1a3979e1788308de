/*
 * Supplies the notification list to the UI, with the local database as its only source. loadData
 * starts collecting the DAO's notification flow into notificationsData and then requests the
 * server's notification history. A successful response is parsed with Gson, and each entry's
 * hidden model gets a DATE in epoch milliseconds taken from its created timestamp. The rows are
 * then inserted on the IO dispatcher, and the running collector publishes the updated table, so
 * server data reaches the UI only through the database.
 */
package com.tormeria.numberbookdirectory.ui.main.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.data.NetworkServiceEncrypted
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.NotificationHistoryRsp
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationViewModel : ViewModel() {
    /**
     * Written from viewModelScope, which runs on the main dispatcher, so setting value directly is
     * allowed.
     */
    val notificationsData = MutableLiveData<List<NotificationModel>>()

    fun loadData() {
        // This collection keeps running until the view model is cleared.
        viewModelScope.launch {
            NumberBookDatabase.getInstance()?.daoAccess()?.let {
                // Skips emissions equal to the previous list, so observers are not re-notified
                // with identical data.
                it.getAllNotifications()?.distinctUntilChanged()?.collect { data ->
                    notificationsData.value = data
                }
            }
        }

        // Called without waiting for the collector, so the request and the database read run
        // concurrently.
        getNotifications()
    }

    fun getNotifications() {
        NetworkServiceEncrypted.getApiService().restoreNotifications(
            ""
        )
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // An unsuccessful response or a missing body is ignored, and the UI keeps
                    // showing the stored rows.
                    if (response.isSuccessful && response.body() != null) {
                        val rsp = Gson().fromJson(response.body(), NotificationHistoryRsp::class.java)
                        rsp?.let {
                            it.notifications?.let { notifications ->

                                val list = arrayListOf<NotificationModel>()
                                notifications.forEach {
                                    // The created string is read as UTC with milliseconds, and the
                                    // result replaces DATE before the model is stored.
                                    it.hidden.DATE = convertDateToMilliseconds(
                                        it.created,
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS"
                                    )
                                    list.add(it.hidden)
                                }
                                viewModelScope.launch {
                                    // The insert runs on the IO dispatcher, keeping the database
                                    // write off the main thread.
                                    withContext(Dispatchers.IO) {
                                        // The collector in loadData shows the new rows.
                                        NumberBookDatabase.getInstance()?.daoAccess()?.let {
                                            it.insertNotifications(list)
                                        }
                                    }
                                }
                            }

                        }
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                }
            })
    }

    fun convertDateToMilliseconds(
        date: String?,
        format: String?
    ): Long {
        val sdf = SimpleDateFormat(format, Locale.ENGLISH)

        // Timestamps are interpreted as UTC whatever the device time zone is.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val dateObj: Date?
            dateObj = sdf.parse(date)
            // If parse returns null, the result is 0.
            dateObj?.time ?: 0L

        } catch (e: ParseException) {
            e.printStackTrace()
            // An unparseable timestamp yields the current time, so that notification is stored as
            // if it were created now.
            System.currentTimeMillis()
        }

    }
}
