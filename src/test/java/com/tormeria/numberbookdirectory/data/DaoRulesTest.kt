package com.tormeria.numberbookdirectory.data

import androidx.paging.PagingSource
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.SpamModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {
    private val dao = NumberBookDatabase.getInstance()!!.apply { clearAllTables() }.daoAccess()

    @Test
    fun favouriteIsPresentUntilItsNumberIsDeleted() {
        dao.insertFavorite(Profile(id = "7", name = "Rami", numbers = listOf(com.tormeria.numberbookdirectory.data.models.Number("+96170123456", true))).toFavorite())
        assertTrue(dao.getFavAvailable("7"))
        assertFalse(dao.getFavAvailable("8"))
        dao.deleteFav("+96170123456")
        assertFalse(dao.isFavNumberAvailable("7"))
    }

    @Test
    fun spamIsListedUntilDeleted() {
        dao.insertSpam(SpamModel("96170123456", name = "Caller"))
        // A caller's number comes without its country; the profile screen keeps it with it.
        assertTrue(dao.isSpam("70123456"))
        assertEquals("Caller", dao.getSpam("70123456")?.name)
        assertFalse(dao.isSpam("70123457"))
        assertEquals(listOf("96170123456"), dao.spams.map { it.number })
        dao.deleteSpam("96170123456")
        assertFalse(dao.isSpam("70123456"))
        assertTrue(dao.getSpams().isEmpty())
    }

    @Test
    fun callLogsComeNewestFirstInPages() = runBlocking {
        dao.insertCallContactLogs((1..25).map { CallContactLogs(date = it * 1000L, number = "70$it") })
        // A source that Room invalidates (its tables changed while it loaded) is replaced, as Pager does.
        var pages: List<List<Long>> = emptyList()
        for (attempt in 1..20) {
            val source = dao.callContactsLogs.asPagingSourceFactory(Dispatchers.IO)()
            val first = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
            val last = source.load(PagingSource.LoadParams.Append((first.nextKey ?: 10) + 10, 10, false)) as PagingSource.LoadResult.Page
            if (!source.invalid) { pages = listOf(first.data.map { it.date }, last.data.map { it.date }); break }
        }
        assertEquals(listOf(25000L, 24000L), pages[0].take(2))
        assertEquals(10, pages[0].size)
        assertEquals(listOf(5000L, 4000L, 3000L, 2000L, 1000L), pages[1])
    }
}
