/*
 * Parcels a Number using Parceler's identity scheme. The first time an instance is written it gets
 * a key from the IdentityCollection, followed by mo and an encoded isprimary; a repeat writes only
 * the key. read consumes the same sequence and returns the shared instance for a repeated key, so
 * write and read must keep the field order mo then isprimary.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Number$$Parcelable implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.models.Number> {

    private com.tormeria.numberbookdirectory.models.Number number;

    public Number$$Parcelable(com.tormeria.numberbookdirectory.models.Number number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(number, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.models.Number number, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(number);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap.put(number));
            parcel.writeString(number.getMo());
            // The nullable Boolean takes one or two ints: null writes -1 alone, true writes 1 then
            // 1, and false writes 1 then 0.
            if (number.getIsprimary() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(number.getIsprimary() ? 1 : 0);
            }
        }
    }

    @Override
    public com.tormeria.numberbookdirectory.models.Number getParcel() {
        return number;
    }

    public static com.tormeria.numberbookdirectory.models.Number read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.tormeria.numberbookdirectory.models.Number) identityMap.get(identity);
        }
        // The key is reserved and the instance stored before its fields are read, so an instance
        // loop can be detected through isReserved.
        int key = identityMap.reserve();
        com.tormeria.numberbookdirectory.models.Number number = new com.tormeria.numberbookdirectory.models.Number();
        identityMap.put(key, number);
        number.setMo(parcel.readString());
        // A negative flag means null and no second int is read. Otherwise a second int is read and
        // only 1 counts as true, so a stream of 1, 0 gives false.
        number.setIsprimary(((parcel.readInt() < 0) ? null : parcel.readInt() == 1));
        identityMap.put(identity, number);
        return number;
    }

    public static final Parcelable.Creator<Number$$Parcelable> CREATOR = new Parcelable.Creator<Number$$Parcelable>() {
        @Override
        public Number$$Parcelable[] newArray(int size) {
            return new Number$$Parcelable[size];
        }

        @Override
        public Number$$Parcelable createFromParcel(Parcel parcel) {
            return new Number$$Parcelable(Number$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
