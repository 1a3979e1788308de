package common;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The people the mailbox writes to: the device's contacts, each with their numbers. */
public final class UserRepository {
    private static final ArrayList<UserData> users = new ArrayList<>();

    private UserRepository() {
    }

    /** Reads the device's contacts again. */
    public static synchronized void init() {
        Context context = NumberBookApplication.Companion.applicationContext();
        LinkedHashMap<String, UserData> byContact = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String number = cursor.getString(2);
                    UserData user = byContact.get(id);
                    if (user == null) {
                        user = new UserData(id, cursor.getString(1), number);
                        byContact.put(id, user);
                    }
                    user.phoneModels.add(new PhoneModel(number, user.phoneModels.isEmpty()));
                }
            } finally {
                cursor.close();
            }
        }
        users.clear();
        users.addAll(byContact.values());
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
