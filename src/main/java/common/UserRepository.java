package common;

import android.content.Context;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.data.models.ContactsModel;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.ui.main.home.JumioUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** The people the mailbox writes to: the device's contacts, each with their numbers. */
public final class UserRepository {
    private static final ArrayList<UserData> users = new ArrayList<>();

    private UserRepository() {
    }

    /** Reads the device's contacts again (the home screen's reader of the address book), by name. */
    public static synchronized void init() {
        Context context = NumberBookApplication.Companion.applicationContext();
        LinkedHashMap<String, UserData> byContact = new LinkedHashMap<>();
        for (ContactsModel contact : JumioUtils.INSTANCE.getContacts(context)) {
            UserData user = byContact.get(contact.getId());
            if (user == null) {
                user = new UserData(contact.getId(), contact.getContactName(), contact.getNumber());
                user.thumb = contact.getProfileImage();
                byContact.put(contact.getId(), user);
            }
            user.phoneModels.add(new PhoneModel(contact.getNumber(), user.phoneModels.isEmpty()));
        }
        users.clear();
        users.addAll(byContact.values());
        Collections.sort(users, (a, b) -> a.name.compareTo(b.name));
    }

    public static synchronized ArrayList<UserData> getUsers() {
        return new ArrayList<>(users);
    }

    /** The contact with this number, or someone known only by it. */
    public static synchronized UserData getUser(String number) {
        for (UserData user : users) {
            for (PhoneModel phone : user.phoneModels) {
                if (number.equals(phone.phonenNbr)) {
                    return new UserData(user.userId, user.name, number);
                }
            }
        }
        return new UserData("0", number, number);
    }
}
