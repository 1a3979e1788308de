/*
 * Moves a Statuscode through an Android Parcel as an identity int followed by two strings, the
 * code and then the captcha text, and reads them back in the same order. It is used directly
 * through CREATOR. It is also used as a nested part by SendMessageResponse$$Parcelable, which
 * passes in its own IdentityCollection so that keys stay unique across the whole payload.
 */
package com.tormeria.numberbookdirectory.mailbox.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Statuscode$$Parcelable implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.mailbox.models.Statuscode> {

    public static final ParcelCreator CREATOR = new ParcelCreator();

    private com.tormeria.numberbookdirectory.mailbox.models.Statuscode statuscode$$0;

    public Statuscode$$Parcelable(com.tormeria.numberbookdirectory.mailbox.models.Statuscode statuscode$$2) {
        statuscode$$0 = statuscode$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(statuscode$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.mailbox.models.Statuscode statuscode$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // Any value other than -1 marks an instance already written in this payload, so only its
        // key is sent.
        int identity = identityCollection.getKey(statuscode$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(statuscode$$2));
            // The strings need no markers because Parcel.writeString records null itself. Read
            // must take them back in this order: code, then captcha.
            parcel.writeString(statuscode$$2.getCode());
            parcel.writeString(statuscode$$2.getCaptchaB64());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.tormeria.numberbookdirectory.mailbox.models.Statuscode getParcel() {
        return statuscode$$0;
    }

    public static com.tormeria.numberbookdirectory.mailbox.models.Statuscode read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A key that is still reserved means the object is not yet complete, so reading stops
            // with an exception.
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Statuscode) identityCollection.get(identity);
        } else {
            int identity2 = identityCollection.reserve();
            Statuscode statuscode$$1 = new Statuscode();
            // The empty Statuscode is stored before it is filled, so a later reference to the same
            // key returns this instance.
            identityCollection.put(identity2, statuscode$$1);
            statuscode$$1.setCode(parcel.readString());
            statuscode$$1.setCaptchaB64(parcel.readString());
            return statuscode$$1;
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // A fresh collection here means no keys carry over from other parcels.
            return new Statuscode$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new Statuscode$$Parcelable[size];
        }
    }

}
