/*
 * Wraps a DefaultResponse so it can travel in an Android Parcel, writing and reading it through an
 * IdentityCollection that records each object already seen in the stream. The static write and
 * read pair do the real work: write emits an identity key and, the first time an instance appears,
 * its Statuscode through Statuscode$$Parcelable using the same map, and read follows the same
 * order. CREATOR starts a fresh IdentityCollection for each parcel, so keys only have meaning
 * within one stream.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DefaultResponse$$Parcelable implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.models.DefaultResponse> {

    private com.tormeria.numberbookdirectory.models.DefaultResponse defaultResponse;

    public DefaultResponse$$Parcelable(com.tormeria.numberbookdirectory.models.DefaultResponse defaultResponse) {
        this.defaultResponse = defaultResponse;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(defaultResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(com.tormeria.numberbookdirectory.models.DefaultResponse defaultResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an instance not yet written. Any other value means the instance is
        // already in the stream, so only its key is written and the reader hands back the same
        // object.
        int identity = identityMap.getKey(defaultResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(defaultResponse));
            Statuscode$$Parcelable.write(defaultResponse.getStatuscode(), parcel, flags, identityMap);
        }
    }

    @Override
    public com.tormeria.numberbookdirectory.models.DefaultResponse getParcel() {
        return defaultResponse;
    }

    public static com.tormeria.numberbookdirectory.models.DefaultResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.tormeria.numberbookdirectory.models.DefaultResponse) identityMap.get(identity);
        }
        // The key is reserved and filled with the bare instance before its Statuscode is read, so
        // a nested reference to this key finds it. A key that is still reserved when met again
        // marks a loop, and read throws.
        int key = identityMap.reserve();
        com.tormeria.numberbookdirectory.models.DefaultResponse defaultResponse = new com.tormeria.numberbookdirectory.models.DefaultResponse();
        identityMap.put(key, defaultResponse);
        defaultResponse.setStatuscode(Statuscode$$Parcelable.read(parcel, identityMap));
        identityMap.put(identity, defaultResponse);
        return defaultResponse;
    }

    public static final Parcelable.Creator<DefaultResponse$$Parcelable> CREATOR = new Parcelable.Creator<DefaultResponse$$Parcelable>() {
        @Override
        public DefaultResponse$$Parcelable[] newArray(int size) {
            return new DefaultResponse$$Parcelable[size];
        }

        @Override
        public DefaultResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new DefaultResponse$$Parcelable(DefaultResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
