package shared;

import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/** Deletes the mailboxes at the given places of the list, with their messages. */
public class DeleteMailBoxTransaction implements Realm.Transaction {
    private final MailBoxAdapter adapter;
    private final List<Integer> positions;

    public DeleteMailBoxTransaction(MailBoxAdapter adapter, List<Integer> positions) {
        this.adapter = adapter;
        this.positions = new ArrayList<>(positions);
        Collections.sort(this.positions, Collections.reverseOrder());
    }

    @Override
    public void execute(Realm realm) {
        List<MailBoxRealmModel> mailBoxes = new ArrayList<>();
        for (int position : positions) {
            mailBoxes.add(adapter.items.get(position));
        }
        for (int i = 0; i < mailBoxes.size(); i++) {
            MailBoxRealmModel mailBox = mailBoxes.get(i);
            for (MessageRealmModel message : new ArrayList<>(realm.where(MessageRealmModel.class)
                    .equalTo("conversationId", mailBox.getMailboxId()).findAll())) {
                message.deleteFromRealm();
            }
            mailBox.deleteFromRealm();
            adapter.notifyItemRemoved(positions.get(i));
        }
    }
}
