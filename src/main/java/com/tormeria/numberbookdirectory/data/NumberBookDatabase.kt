package com.tormeria.numberbookdirectory.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import com.tormeria.numberbookdirectory.data.models.SpamModel

/**
 * The app's local store. NumberBookApplication opens it at start; callers reach it through getInstance()
 * or instance.
 */
@Database(
    entities = [NotificationModel::class, FavoriteProfile::class, SpamModel::class, ContactsModel::class,
        SearchedContactsModel::class, CallContactLogs::class],
    version = 1, exportSchema = false
)
abstract class NumberBookDatabase : RoomDatabase() {

    abstract fun daoAccess(): DaoAccess

    companion object {
        @JvmField
        var instance: NumberBookDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context = NumberBookApplication.applicationContext()): NumberBookDatabase? {
            if (instance == null) {
                instance = Room.databaseBuilder(context.applicationContext, NumberBookDatabase::class.java, "numberbook.db")
                    .allowMainThreadQueries()
                    .build()
            }
            return instance
        }
    }
}
