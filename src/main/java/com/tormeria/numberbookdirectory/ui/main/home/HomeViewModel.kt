/*
 * Backs the home screen. It shows the stored call logs as paged LiveData, copies device call logs
 * and contacts into the local database, and passes server requests (initialize, profile, search,
 * spam report, payment) to HomeRepository. Those request methods report back through a
 * ResponseHandler instead of returning a value. Most database writes run in viewModelScope
 * coroutines, so they are cancelled when the ViewModel is cleared. insertCallLogs sets dataIsReady
 * only after its coroutine finishes. Other code can read that flag to tell whether the copy has
 * run.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import android.util.Log
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.sqlite.db.SimpleSQLiteQuery
import com.tormeria.numberbookdirectory.BuildConfig
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.CallLogResponse
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.InitializeModel
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.ProfileResponse
import com.tormeria.numberbookdirectory.data.models.ProfilesResponse
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.RequestProfile
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.ui.main.spam.SpamRepository
import com.tormeria.numberbookdirectory.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {
    val callLogs: LiveData<PagingData<CallContactLogs>>

    init {
        // The trailing !! makes construction throw if the database instance or its DAO is null.
        // Pages hold 10 rows, and queries run on the arch IO executor used as a coroutine
        // dispatcher. A null initialKey starts from the first page. cachedIn(viewModelScope) keeps
        // the loaded pages, so a new observer, for example after rotation, reuses them and nothing
        // is reloaded.
        callLogs = NumberBookDatabase.getInstance()?.daoAccess()?.callContactsLogs?.let {
            Pager(
                config = PagingConfig(
                    pageSize = 10
                ),
                pagingSourceFactory = it.asPagingSourceFactory(
                    ArchTaskExecutor.getIOThreadExecutor().asCoroutineDispatcher()
                ),
                initialKey = null
            ).flow.cachedIn(viewModelScope)
                .asLiveData()
        }!!
    }

    /**
     * Set to true when the insertCallLogs coroutine ends, whether or not any rows were written.
     */
    var dataIsReady: Boolean = false
    fun insertCallLogs(context: Context) {
        viewModelScope.launch {
            val callLogsList: MutableList<CallContactLogs> = ArrayList()
            // The list is never null, so the let block always runs. Utils.getCallLogsAfterIdx gets
            // index 0 and the empty list, cast to nullable elements. If it returns null, the
            // insert is skipped.
            val callLogs: MutableList<CallContactLogs?>? =
                (callLogsList as MutableList<CallContactLogs?>?)?.let {
                    Utils.getCallLogsAfterIdx(
                        context,
                        0, it
                    )
                }
            if (callLogs != null) {
                if (BuildConfig.DEBUG){
                    // The full list is logged only in debug builds.
                    Log.e("TAG", "insertCallLogs: $callLogs")
                }
                NumberBookDatabase.getInstance()!!.daoAccess().insertCallContactLogs(callLogs)
                // The copy replaces the stored rows, so the names already known are put back.
                HomeRepository.insertCallContactLogs()
            }
            dataIsReady = true
        }
    }

    val searchResult: MutableLiveData<List<ContactsModel>> by lazy { MutableLiveData() }

    val fetechedProfile: MutableLiveData<SearchedContactsModel> by lazy { MutableLiveData() }

    /**
     * This field and lastCodeQueryWithResult both start empty. They change only through their
     * setters, and this class never reads them itself.
     */
    private var lastQueryWithResult = ""
    fun getLastQueryWithResult(): String {
        return lastQueryWithResult
    }

    fun setLastQueryWithResult(lastQueryWithResult: String) {
        this.lastQueryWithResult = lastQueryWithResult
    }

    private var lastCodeQueryWithResult = ""
    fun getLastCodeQueryWithResult(): String {
        return lastCodeQueryWithResult
    }

    fun setLastCodeQueryWithResult(lastCodeQueryWithResult: String) {
        this.lastCodeQueryWithResult = lastCodeQueryWithResult
    }

    /**
     * The repository insert runs on the IO dispatcher. The five newest CallLogs rows, ordered by
     * date descending, are then read back and mapped through getCallLog. Those results are only
     * logged in debug builds and are not kept.
     */
    fun insertCallContactLogs() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { HomeRepository.insertCallContactLogs() }
            val condition = SimpleSQLiteQuery("SELECT * FROM CallLogs ORDER BY date DESC LIMIT 5")
            val pro = NumberBookDatabase.getInstance()!!.daoAccess().getCallLogs(condition)
            if (BuildConfig.DEBUG){
                Log.e("TAG", "insertCallContactLogs: $pro")
            }
            val responseListCallLog =
                NumberBookDatabase.getInstance()!!.daoAccess().getCallLog(pro)
            if (BuildConfig.DEBUG){
                Log.e("TAG", "insertCallContactLogs: $responseListCallLog")
            }
        }
    }

    fun updateCallLogs(callLogResponse: CallLogResponse) {
        viewModelScope.launch {
            val rawNumber = callLogResponse.number
            // After farsiNumberToDefault, spaces are stripped, e.g. "050 123" becomes "050123".
            // The !! throws inside the coroutine if the number is null.
            val (number, countryCode) = Utils.getSanitisedPhoneNumber(farsiNumberToDefault(rawNumber)!!.replace(" ", ""))
            // getSanitisedPhoneNumber returns a pair that is split into number and countryCode.
            // The row that matches that number is updated with empty strings for the last two
            // arguments.
            NumberBookDatabase.getInstance()!!.daoAccess().updateCallLogByNumber(
                number,
                countryCode,
                ""
                , ""
            )
        }
    }

    fun insertContacts(context: Context) {
        viewModelScope.launch {
            // All contacts from JumioUtils.getContacts are written in one insertPersons call.
            val contacts = JumioUtils.getContacts(context)
            NumberBookDatabase.getInstance()!!.daoAccess().insertPersons(contacts)
        }
    }

    fun insertContactModels(contactsModel: ContactsModel) {
        viewModelScope.launch {
            NumberBookDatabase.getInstance()!!.daoAccess().insertPerson(contactsModel)
        }
    }

    fun insertFetchedContactModels(contactsModel: SearchedContactsModel) {
        viewModelScope.launch {
            NumberBookDatabase.getInstance()!!.daoAccess().insertFetchedPerson(contactsModel)
        }
    }

    /**
     * This overload builds the model from raw fields. image.ifEmpty falls back to thumb, so an
     * image of "" with a thumb of "t.jpg" stores "t.jpg". The last two fields are always empty
     * strings.
     */
    fun insertFetchedContactModels(
        name: String,
        number: String,
        countryCode: String,
        id: String,
        thumb: String,
        image: String
    ) {

        viewModelScope.launch {
            // Every "+" is removed from the code, e.g. "+961" becomes "961".
            val person = SearchedContactsModel(id, name, number, countryCode.replace("+", ""), image.ifEmpty { thumb }, "", "")
            // This calls the model overload, which launches its own coroutine for the insert. This
            // coroutine ends once that insert is scheduled, not when it is done.
            insertFetchedContactModels(person)
        }
    }

    fun insertFavorite(profile: FavoriteProfile) {
        viewModelScope.launch {
            NumberBookDatabase.getInstance()!!.daoAccess().insertFavorite(profile)
        }
    }

    fun insertSpam(profile: SpamModel) {
        viewModelScope.launch {
            NumberBookDatabase.getInstance()!!.daoAccess().insertSpam(profile)
        }
    }

    /**
     * code is accepted but only num is passed to deleteFav. The safe calls make this a no-op when
     * the database instance is null.
     */
    suspend fun deleteFav(num: String?, code: String?) {
        NumberBookDatabase.getInstance()?.daoAccess()?.deleteFav(num)
    }

    fun insertFavorites(profile: List<FavoriteProfile>) {
        viewModelScope.launch {
            NumberBookDatabase.getInstance()!!.daoAccess().insertFavorites(profile)
        }
    }

    /**
     * The result comes back through responseHandler. This method returns at once.
     */
    fun getCallLogsResponse(responseHandler: ResponseHandler<List<CallLogResponse>>) {
        HomeRepository.getCallLogsResponse(responseHandler)
    }

    /**
     * The liveData block runs on IO once the returned LiveData has an active observer, and it
     * emits a single Boolean. isContactAvailable works the same way.
     */
    fun isFavAvailable(id: String): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            emit(NumberBookDatabase.getInstance()!!.daoAccess().getFavAvailable(id))
        }
    }

     fun isContactAvailable(id: String): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            emit(NumberBookDatabase.getInstance()!!.daoAccess().isContactAvailable(id))
        }
    }

    /**
     * All of this work runs on IO. The repository supplies the base model, and latitude, longitude
     * and push token are then filled in from preferences under the keys shown. The filled model
     * goes to initialization, which hands it to HomeRepository together with responseHandler.
     */
    fun initialize(context: Context, responseHandler: ResponseHandler<InitializeRsp>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val initializeModel = HomeRepository.initialize(context)
                initializeModel.latitude = Utils.getPref(context, "key_latitude")
                initializeModel.longitude = Utils.getPref(context, "key_longitued")
                initializeModel.push = Utils.getPref(context, "pref_gcm_token")
                initialization(initializeModel, responseHandler)
            }


        }
    }

    fun requestProfile(
        requestProfile: RequestProfile,
        responseHandler: ResponseHandler<ProfileResponse>
    ) {
        HomeRepository.requestProfile(requestProfile, responseHandler)
    }

    fun initialization(
        initializeModel: InitializeModel,
        responseHandler: ResponseHandler<InitializeRsp>
    ) {
        HomeRepository.initialization(initializeModel, responseHandler)
    }

    fun reportSpam(reportSpamModel: ReportSpamModel, responseHandler: ResponseHandler<String>) {
        HomeRepository.reportSpam(reportSpamModel, responseHandler)
    }

    fun requestPayment(checkPayment: CheckPayment, responseHandler: ResponseHandler<String>) {
        HomeRepository.requestPayment(checkPayment, responseHandler)
    }

    /**
     * Unlike searchFromServer, this suspends and returns the matching contacts directly.
     */
    suspend fun searchNumber(number: String?, countryCode: String?): List<ContactsModel> {
        return HomeRepository.searchNumber(number, countryCode)
    }

    fun searchFromServer(searchRequest: SearchRequest, responseHandler: ResponseHandler<ProfilesResponse>) {
        HomeRepository.searchFromServer(searchRequest, responseHandler)
    }

    /**
     * The spam list is read only after SpamRepository.deleteSpam returns, so the emitted list
     * reflects the deletion. The emitted value is null if the database instance is null.
     */
    fun deleteSpam(number: String): LiveData<List<SpamModel?>?> {
        return liveData(Dispatchers.IO) {
            SpamRepository.deleteSpam(number)
            emit(NumberBookDatabase.getInstance()?.daoAccess()?.spams)
        }
    }

}
