package com.tormeria.numberbookdirectory.data;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.tormeria.numberbookdirectory.data.models.CallContactLogs;
import com.tormeria.numberbookdirectory.data.models.ContactsModel;
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile;
import com.tormeria.numberbookdirectory.data.models.NotificationModel;
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel;
import com.tormeria.numberbookdirectory.data.models.SpamModel;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The queries of NumberBookDatabase. A Java interface, so that Kotlin callers may read getSpams() and
 * getCallContactsLogs() as the properties spams and callContactsLogs too.
 */
@Dao
public interface DaoAccess {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotification(NotificationModel notification);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotifications(List<NotificationModel> notifications);

    @Query("SELECT * FROM Notifications ORDER BY DATE DESC")
    Flow<List<NotificationModel>> getAllNotifications();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavorite(FavoriteProfile favorite);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavorites(List<FavoriteProfile> favorites);

    @Query("SELECT * FROM Favorites ORDER BY name")
    List<FavoriteProfile> getFavorites();

    @Query("SELECT * FROM Favorites ORDER BY name")
    Flow<List<FavoriteProfile>> getFavoritesData();

    @Query("SELECT * FROM Favorites WHERE name LIKE '%' || :search || '%' OR primaryNumber LIKE '%' || :search || '%' ORDER BY name")
    Flow<List<FavoriteProfile>> getFavoritesData(String search);

    @Query("SELECT EXISTS(SELECT 1 FROM Favorites WHERE id = :id)")
    boolean isFavNumberAvailable(String id);

    @Query("SELECT EXISTS(SELECT 1 FROM Favorites WHERE id = :id)")
    boolean getFavAvailable(String id);

    /** The favourite with this id or number; a national number matches its international form too. */
    @Query("DELETE FROM Favorites WHERE id = :number OR primaryNumber = :number OR primaryNumber LIKE '%' || :number")
    void deleteFav(String number);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSpam(SpamModel spam);

    @Query("SELECT * FROM Spam")
    List<SpamModel> getSpams();

    /** The spam record of this number; a national number matches the record of its international form too. */
    @Query("SELECT * FROM Spam WHERE number = :number OR number LIKE '%' || :number")
    SpamModel getSpam(String number);

    @Query("SELECT EXISTS(SELECT 1 FROM Spam WHERE number = :number OR number LIKE '%' || :number)")
    boolean isSpam(String number);

    @Query("DELETE FROM Spam WHERE number = :number")
    void deleteSpam(String number);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPerson(ContactsModel contact);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPersons(List<ContactsModel> contacts);

    @Query("SELECT * FROM Contacts WHERE number = :number OR countryCode || number = :number OR '+' || countryCode || number = :number")
    List<ContactsModel> getContact(String number);

    @Query("SELECT * FROM Contacts")
    List<ContactsModel> getAllContacts();

    /** Contacts whose name or number is LIKE the pattern, e.g. "%rami%". */
    @Query("SELECT * FROM Contacts WHERE contactName LIKE :pattern OR number LIKE :pattern OR countryCode || number LIKE :pattern")
    List<ContactsModel> searchContacts(String pattern);

    @Query("SELECT EXISTS(SELECT 1 FROM Contacts WHERE id = :id)")
    boolean isContactAvailable(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFetchedPerson(SearchedContactsModel contact);

    @Query("SELECT * FROM FetchedContacts WHERE number = :number")
    List<SearchedContactsModel> getFetchedPerson(String number);

    @Query("SELECT * FROM CallLogs ORDER BY date DESC")
    DataSource.Factory<Integer, CallContactLogs> getCallContactsLogs();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCallContactLogs(List<CallContactLogs> logs);

    @Query("SELECT * FROM CallLogs ORDER BY date DESC")
    List<CallContactLogs> getAllCallLogs();

    @RawQuery
    List<CallContactLogs> getCallLogs(SupportSQLiteQuery query);

    /** The newest of the given call logs, or null. */
    default CallContactLogs getCallLog(List<CallContactLogs> logs) {
        return logs == null || logs.isEmpty() ? null : logs.get(0);
    }

    @Query("UPDATE CallLogs SET name = :name, profileImageFromSearch = :image WHERE number = :number AND countryCode = :countryCode")
    void updateCallLogByNumber(String number, String countryCode, String name, String image);

    @Query("UPDATE CallLogs SET name = :name, id = :id, thumbFromSearch = :thumb, profileImageFromSearch = :image WHERE number = :number AND countryCode = :countryCode")
    void updateCallContactLog(String name, String number, String countryCode, String id, String thumb, String image);
}
