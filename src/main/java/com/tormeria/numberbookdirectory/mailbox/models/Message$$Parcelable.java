/*
 * Wraps a Message so it can travel in an Android Parcel, and turns parcel data back into a
 * Message. The static write and read methods define the format: an identity int comes first. For
 * an instance not seen before, the created time, the sent-by-user flag and the text follow, and
 * each nullable value is preceded by a marker int. One IdentityCollection is shared through a
 * single write or read. A repeated instance is therefore written once and afterwards stands only
 * as its key. CREATOR rebuilds the wrapper from a parcel using a fresh collection.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.mailbox.models.Message>
{

    /**
     * Android finds this public static field by name when it rebuilds a Message$$Parcelable from a
     * parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    private com.tormeria.numberbookdirectory.mailbox.models.Message message$$0;

    public Message$$Parcelable(com.tormeria.numberbookdirectory.mailbox.models.Message message$$2)  {
        message$$0 = message$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(message$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.mailbox.models.Message message$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an instance not yet in the collection. A known instance has only its
        // key written, so read returns the object it already built.
        int identity = identityCollection.getKey(message$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(message$$2));
            // The marker is -1 for null and 1 for present, which lets read restore a null Long.
            // Read must consume the fields in exactly this order.
            if (message$$2.getCreated() == null)  {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(message$$2.getCreated());
            }
            if (message$$2.getIsSentByUser() == null)  {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After its marker, the Boolean is stored as 1 or 0; for example, true writes the
                // ints 1 then 1, and false writes 1 then 0.
                parcel.writeInt(message$$2.getIsSentByUser() ? 1 : 0);
            }
            parcel.writeString(message$$2.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.tormeria.numberbookdirectory.mailbox.models.Message getParcel() {
        return message$$0;
    }

    public static com.tormeria.numberbookdirectory.mailbox.models.Message read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key that is already in the collection is a back-reference to an object built earlier
        // in this same read.
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved points at an instance whose construction has not
            // finished, so reading stops with an exception instead of returning a half-built
            // object.
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Message) identityCollection.get(identity);
        } else {
            // The empty Message is stored under its reserved key before its fields are read, so it
            // is registered before any further data is consumed.
            int identity2 = identityCollection.reserve();
            Message message$$1 = new Message();
            identityCollection.put(identity2, message$$1);
            // These reads mirror write's order: a marker then the long, a marker then the flag
            // int, then the string. Any negative marker yields null, and a flag int other than 1
            // yields false.
            message$$1.setCreated((parcel.readInt() < 0)
                ? null : parcel.readLong());
            message$$1.setIsSentByUser((parcel.readInt() < 0)
                ? null : parcel.readInt() == 1);
            message$$1.setMessage(parcel.readString());
            return message$$1;
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty IdentityCollection, so back-references
            // resolve only within one call.
            return new Message$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new Message$$Parcelable[size];
        }
    }

}
