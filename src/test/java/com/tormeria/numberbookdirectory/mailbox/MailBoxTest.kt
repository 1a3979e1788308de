package com.tormeria.numberbookdirectory.mailbox

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import androidx.appcompat.view.ActionMode
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel
import com.tormeria.numberbookdirectory.realm.RealmActivityMe
import com.tormeria.numberbookdirectory.realm.RealmModelMe
import io.realm.Realm
import io.realm.RealmConfiguration
import com.tormeria.numberbookdirectory.host.FakeAddressBook
import com.tormeria.numberbookdirectory.host.waitFor
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The older version's mailbox: conversations kept in the store. */
@RunWith(RobolectricTestRunner::class)
class MailBoxTest {

    @Before
    fun emptyStore() {
        Realm.deleteRealm(RealmConfiguration.Builder().build())
    }

    private fun rows(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        }
    }

    @Test
    fun aContactPickedInTheMailboxGetsAConversationListedWithItsLastMessageAndDeletedWithIt() {
        val book = Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY)
        book.add(1, "Rana", listOf("70222222"))
        book.add(2, "Adam", listOf("70333333"))
        val mailbox = Robolectric.buildActivity(MailBoxActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, mailbox.findViewById<View>(R.id.empty_view).visibility)

        mailbox.findViewById<View>(R.id.fab).performClick()
        val pick = shadowOf(mailbox).nextStartedActivityForResult
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, pick.intent).setup().get()
        val people = contacts.findViewById<RecyclerView>(R.id.listView)
        waitFor { people.adapter!!.itemCount == 4 }
        assertEquals(listOf("Adam", "Rana"), rows(people, R.id.contactName))
        (contacts.supportFragmentManager.fragments.single() as ContactsFragment).onQueryTextChange("ra")
        assertEquals(listOf("Rana"), rows(people, R.id.contactName))
        people.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(mailbox).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).resultIntent)

        val opened = shadowOf(mailbox).nextStartedActivity
        assertEquals("70222222", opened.getStringExtra("conversation-id"))
        send(Robolectric.buildActivity(ConversationRealmActivity::class.java, opened).setup().get(), "Hi Rana")
        val conversations = mailbox.findViewById<RecyclerView>(R.id.mailbox_list)
        assertEquals(listOf("Rana"), rows(conversations, R.id.mailboxName))
        assertEquals(listOf("Hi Rana"), rows(conversations, R.id.mailboxMessage))
        assertEquals(View.GONE, mailbox.findViewById<View>(R.id.empty_view).visibility)

        mailbox.onItemLongClick(0)
        val mode = ReflectionHelpers.getField<ActionMode>(mailbox, "actionMode")
        ReflectionHelpers.getField<ActionMode.Callback>(mailbox, "actionModeCallback")
            .onActionItemClicked(mode, RoboMenuItem(R.id.action_removeChats))
        assertEquals(0, conversations.adapter!!.itemCount)
        assertEquals(View.VISIBLE, mailbox.findViewById<View>(R.id.empty_view).visibility)
        assertEquals(0, Realm.getDefaultInstance().where(MessageRealmModel::class.java).findAll().size)
    }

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
    fun theCountriesAreListedByNameAndATapDeletesOne() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java, Intent().putExtra("Type", "Countries")).setup().get()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.recyclerView).getChildAt(0) as RecyclerView
        val all = activity.resources.getStringArray(R.array.countries)
        assertEquals(all.size, list.adapter!!.itemCount)
        assertEquals(all.sorted().take(2), rows(list, R.id.name).take(2))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.name).performClick()
        waitFor { list.adapter!!.itemCount == all.size - 1 }
        assertEquals(all.sorted()[1], rows(list, R.id.name).first())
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
