/*
 * Wraps a SendMessageResponse for passing through an Android Parcel and rebuilds it on the other
 * side. Its own data is just an identity int, followed by the nested Statuscode. The Statuscode is
 * handled by the static write and read of Statuscode$$Parcelable. The same IdentityCollection is
 * passed down, so all keys of one payload share one numbering. A Statuscode already seen in that
 * payload is therefore written as a bare key. CREATOR starts each unparcel with a fresh
 * collection.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SendMessageResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse>
{

    public static final ParcelCreator CREATOR = new ParcelCreator();

    private com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse sendMessageResponse$$0;

    public SendMessageResponse$$Parcelable(com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse sendMessageResponse$$2)  {
        sendMessageResponse$$0 = sendMessageResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(sendMessageResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse sendMessageResponse$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A result of -1 means this instance has not yet been written. Any other value is the key
        // it received when first put, and only that key goes out.
        int identity = identityCollection.getKey(sendMessageResponse$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(sendMessageResponse$$2));
            // The nested object's data follows directly after the identity int, so read must call
            // Statuscode$$Parcelable.read at the same point.
            Statuscode$$Parcelable.write(sendMessageResponse$$2.getStatuscode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse getParcel() {
        return sendMessageResponse$$0;
    }

    public static com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A key that is found but still reserved means the data refers back to an object that
            // is still being built, so reading aborts rather than return an unfinished instance.
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (SendMessageResponse) identityCollection.get(identity);
        } else {
            int identity2 = identityCollection.reserve();
            SendMessageResponse sendMessageResponse$$1 = new SendMessageResponse();
            // The new response is registered under its reserved key before its Statuscode is read.
            // Any later reference to this key in the nested data then finds it.
            identityCollection.put(identity2, sendMessageResponse$$1);
            sendMessageResponse$$1.setStatuscode(Statuscode$$Parcelable.read(parcel, identityCollection));
            return sendMessageResponse$$1;
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // This is where Android enters when it unparcels. The rebuilt response is wrapped, and
            // callers get it back through getParcel.
            return new SendMessageResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new SendMessageResponse$$Parcelable[size];
        }
    }

}
