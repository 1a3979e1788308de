package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import android.provider.CallLog
import com.tormeria.numberbookdirectory.data.NetworkServiceEncrypted
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.enqueue
import com.tormeria.numberbookdirectory.data.models.CallLogResponse
import com.tormeria.numberbookdirectory.data.models.CallLogs
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.data.models.DeletedContact
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.InitializeModel
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.ModifiedContact
import com.tormeria.numberbookdirectory.data.models.NewContact
import com.tormeria.numberbookdirectory.data.models.ProfileResponse
import com.tormeria.numberbookdirectory.data.models.ProfilesResponse
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.RequestProfile
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * Home's data: the server's typed endpoints (through NetworkServiceEncrypted, which encrypts) and the local
 * store of contacts, favourites, spam and call logs.
 */
object HomeRepository {
    private fun dao() = NumberBookDatabase.getInstance()!!.daoAccess()

    /** The address book's changes since the last sync, measured against the stored contacts. */
    fun initialize(context: Context): InitializeModel {
        val device = JumioUtils.getContacts(context)
        val stored = dao().getAllContacts().associateBy { it.id }
        val deviceIds = device.map { it.id }.toSet()
        return InitializeModel(
            stored.values.filter { it.id !in deviceIds }.map { DeletedContact(it.contactName, it.countryCode + it.number) },
            device.filter { stored[it.id]?.let { old -> old.contactName != it.contactName } == true }
                .map { ModifiedContact(it.contactName, it.countryCode + it.number) },
            device.filter { it.id !in stored }.map { NewContact(it.contactName, it.countryCode + it.number) }
        )
    }

    fun initialization(initializeModel: InitializeModel, responseHandler: ResponseHandler<InitializeRsp>) =
        NetworkServiceEncrypted.getApiService().initialization(initializeModel).enqueue(responseHandler)

    fun requestProfile(requestProfile: RequestProfile, responseHandler: ResponseHandler<ProfileResponse>) =
        NetworkServiceEncrypted.getApiService().requestProfile(requestProfile).enqueue(responseHandler)

    fun reportSpam(reportSpamModel: ReportSpamModel, responseHandler: ResponseHandler<String>) =
        NetworkServiceEncrypted.getApiService().reportSpam(reportSpamModel).enqueue(responseHandler)

    fun requestPayment(checkPayment: CheckPayment, responseHandler: ResponseHandler<String>) =
        NetworkServiceEncrypted.getApiService().requestPayment(checkPayment).enqueue(responseHandler)

    fun searchFromServer(searchRequest: SearchRequest, responseHandler: ResponseHandler<ProfilesResponse>) =
        NetworkServiceEncrypted.getApiService().search(searchRequest).enqueue(responseHandler)

    fun getCallLogsResponse(responseHandler: ResponseHandler<List<CallLogResponse>>) =
        NetworkServiceEncrypted.getApiService().getLogs().enqueue(responseHandler)

    /** The stored contacts whose name or number is LIKE the query, e.g. "%rami%" (SearchFragment wraps it so). */
    suspend fun searchNumber(number: String?, countryCode: String?): List<ContactsModel> =
        if (number.isNullOrEmpty()) emptyList() else dao().searchContacts(number)

    fun updateCallLogs(callLogResponse: CallLogResponse) {
        val (number, countryCode) = Utils.getSanitisedPhoneNumber(callLogResponse.number)
        dao().updateCallLogByNumber(number, countryCode, callLogResponse.name ?: "", callLogResponse.url ?: "")
    }

    /** Names the stored call logs after the contacts, and the people the server found, with the same number. */
    fun insertCallContactLogs() {
        val logs = dao().getAllCallLogs()
        logs.forEach { log ->
            dao().getContact(log.number).firstOrNull()?.let {
                log.contactName = it.contactName
                log.profileImage = it.profileImage
            }
            dao().getFetchedPerson(log.number).firstOrNull()?.let {
                log.id = it.id
                log.name = it.contactName
                log.profileImageFromSearch = it.profileImage
            }
        }
        dao().insertCallContactLogs(logs)
    }

    /** Copies the device's call log into the store. */
    fun insertCallLogs(context: Context) {
        Utils.getCallLogsAfterIdx(context, 0, ArrayList())?.let { dao().insertCallContactLogs(it) }
    }

    fun insertContactModels(contactsModel: ContactsModel) = dao().insertPerson(contactsModel)

    fun insertContacts(context: Context) = dao().insertPersons(JumioUtils.getContacts(context))

    fun insertFavorite(profile: FavoriteProfile) = dao().insertFavorite(profile)

    fun insertFavorites(profile: List<FavoriteProfile>) = dao().insertFavorites(profile)

    fun insertFetchedContactModels(contactsModel: SearchedContactsModel) = dao().insertFetchedPerson(contactsModel)

    fun insertSpam(profile: SpamModel) = dao().insertSpam(profile)

    fun updateCallContactLog(name: String, number: String, countryCode: String, id: String, thumb: String, image: String) =
        dao().updateCallContactLog(name, number, countryCode, id, thumb, image)

    /** The newest call of the device's call log, or null. */
    fun getLastLogNumber(context: Context): CallLogs? =
        context.contentResolver.query(
            CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC"
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val raw = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)) ?: ""
            val (number, countryCode) = Utils.getSanitisedPhoneNumber(raw)
            CallLogs(
                cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)),
                cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)) ?: "",
                number, countryCode,
                cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)).toString(),
                cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)) ?: "",
                false, ""
            )
        }
}
