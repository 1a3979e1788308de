package com.tormeria.numberbookdirectory.mailbox

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel
import com.tormeria.numberbookdirectory.realm.RealmActivityMe
import com.tormeria.numberbookdirectory.realm.RealmModelMe
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The older version's mailbox: conversations kept in the store. */
@RunWith(RobolectricTestRunner::class)
class MailBoxTest {

    private fun send(conversation: ConversationRealmActivity, text: String) {
        conversation.findViewById<EditText>(R.id.searchInput).setText(text)
        conversation.findViewById<common.SendButton>(R.id.sendButton).performClick()
    }

    @Test
    fun messagesSentInAConversationAreListedThereInOrder() {
        val conversation = Robolectric.buildActivity(ConversationRealmActivity::class.java,
            Intent().putExtra("conversation-id", "70111111")).setup().get()
        send(conversation, "Hello")
        send(conversation, "  ")
        send(conversation, "Are you there?")
        val list = conversation.findViewById<RecyclerView>(R.id.my_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("Hello", "Are you there?"), (0 until 2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.messageText).text.toString()
        })
        assertEquals("", conversation.findViewById<EditText>(R.id.searchInput).text.toString())

        val reopened = Robolectric.buildActivity(ConversationRealmActivity::class.java,
            Intent().putExtra("conversation-id", "70111111")).setup().get()
        assertEquals(2, reopened.findViewById<RecyclerView>(R.id.my_recycler_view).adapter!!.itemCount)
        assertEquals(2, Realm.getDefaultInstance().where(MessageRealmModel::class.java).findAll().size)
    }

    @Test
    fun theRealmDemoStartsEachTimeFromAnEmptyStoreWithOnePerson() {
        try {
            repeat(2) { Robolectric.buildActivity(RealmActivityMe::class.java).setup() }
            val people = Realm.getDefaultInstance().where(RealmModelMe::class.java).findAll()
            assertEquals(listOf("Young Person" to 14), people.map { it.name to it.age })
        } finally {
            Realm.setDefaultConfiguration(RealmConfiguration.Builder().build())
        }
    }
}
