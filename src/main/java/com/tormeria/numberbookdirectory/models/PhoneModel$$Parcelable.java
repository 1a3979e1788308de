/*
 * Parcels a PhoneModel using Parceler's IdentityCollection keys, in the same pattern as the other
 * wrappers in this package, but write and read handle only the identity key. As a result, read
 * returns either the instance already registered under that key or a new instance from the
 * no-argument constructor, with phonenNbr null and isPrimary false.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhoneModel$$Parcelable implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.models.PhoneModel> {

    private com.tormeria.numberbookdirectory.models.PhoneModel phoneModel;

    public PhoneModel$$Parcelable(com.tormeria.numberbookdirectory.models.PhoneModel phoneModel) {
        this.phoneModel = phoneModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(phoneModel, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.models.PhoneModel phoneModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means the instance was already written in this stream, so the reader
        // can resolve it to the same object.
        int identity = identityMap.getKey(phoneModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(phoneModel));
        }
    }

    @Override
    public com.tormeria.numberbookdirectory.models.PhoneModel getParcel() {
        return phoneModel;
    }

    public static com.tormeria.numberbookdirectory.models.PhoneModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.tormeria.numberbookdirectory.models.PhoneModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.tormeria.numberbookdirectory.models.PhoneModel phoneModel = new com.tormeria.numberbookdirectory.models.PhoneModel();
        identityMap.put(key, phoneModel);
        // The instance is registered under both the reserved key and the stream key, so later
        // repeats of the stream key return this same object.
        identityMap.put(identity, phoneModel);
        return phoneModel;
    }

    public static final Parcelable.Creator<PhoneModel$$Parcelable> CREATOR = new Parcelable.Creator<PhoneModel$$Parcelable>() {
        @Override
        public PhoneModel$$Parcelable[] newArray(int size) {
            return new PhoneModel$$Parcelable[size];
        }

        @Override
        public PhoneModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneModel$$Parcelable(PhoneModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
