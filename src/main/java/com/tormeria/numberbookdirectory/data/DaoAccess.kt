package com.tormeria.numberbookdirectory.data

import androidx.room.Dao

/**
 * The queries of NumberBookDatabase.
 */
@Dao
interface DaoAccess
