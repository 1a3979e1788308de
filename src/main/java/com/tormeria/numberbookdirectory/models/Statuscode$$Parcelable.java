/*
 * Parcels a Statuscode through Parceler's IdentityCollection. The first time an instance is seen,
 * write emits a fresh key followed by code and captchaB64 as strings; a repeat writes only the
 * key. DefaultResponse$$Parcelable calls write and read here with its own map, so a Statuscode
 * shared within one stream is restored as one object. The order code then captchaB64 must match
 * between write and read: both are plain strings, so a swap would exchange their values without
 * any error.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Statuscode$$Parcelable implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.models.Statuscode> {

    private com.tormeria.numberbookdirectory.models.Statuscode statuscode;

    public Statuscode$$Parcelable(com.tormeria.numberbookdirectory.models.Statuscode statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(statuscode, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.models.Statuscode statuscode, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 from getKey means the instance has not yet been written in this stream.
        int identity = identityMap.getKey(statuscode);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(statuscode));
            parcel.writeString(statuscode.getCode());
            // Parcel.writeString accepts null, so either field may be null, and readString returns
            // null for it.
            parcel.writeString(statuscode.getCaptchaB64());
        }
    }

    @Override
    public com.tormeria.numberbookdirectory.models.Statuscode getParcel() {
        return statuscode;
    }

    public static com.tormeria.numberbookdirectory.models.Statuscode read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.tormeria.numberbookdirectory.models.Statuscode) identityMap.get(identity);
        }
        // The key is reserved before the fields are read. A key that is still reserved when looked
        // up makes read throw ParcelerRuntimeException.
        int key = identityMap.reserve();
        com.tormeria.numberbookdirectory.models.Statuscode statuscode = new com.tormeria.numberbookdirectory.models.Statuscode();
        identityMap.put(key, statuscode);
        statuscode.setCode(parcel.readString());
        statuscode.setCaptchaB64(parcel.readString());
        identityMap.put(identity, statuscode);
        return statuscode;
    }

    public static final Parcelable.Creator<Statuscode$$Parcelable> CREATOR = new Parcelable.Creator<Statuscode$$Parcelable>() {
        @Override
        public Statuscode$$Parcelable[] newArray(int size) {
            return new Statuscode$$Parcelable[size];
        }

        @Override
        public Statuscode$$Parcelable createFromParcel(Parcel parcel) {
            return new Statuscode$$Parcelable(Statuscode$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
