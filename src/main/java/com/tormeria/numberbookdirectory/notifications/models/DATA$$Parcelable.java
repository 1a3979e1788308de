package com.tormeria.numberbookdirectory.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.PhoneModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout: identity int, then name, the count of numbers (-1 for none) and each number, then thumb.
 * read() must follow this order.
 */
public class DATA$$Parcelable implements Parcelable, ParcelWrapper<DATA> {

    private DATA data;

    public DATA$$Parcelable(DATA data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(data, parcel, flags, new IdentityCollection());
    }

    public static void write(DATA data, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(data));
        parcel.writeString(data.getName());
        if (data.getNumbers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.getNumbers().size());
            for (PhoneModel number : data.getNumbers()) {
                PhoneModel$$Parcelable.write(number, parcel, flags, identityMap);
            }
        }
        parcel.writeString(data.getThumb());
    }

    @Override
    public DATA getParcel() {
        return data;
    }

    public static DATA read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DATA) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        DATA data = new DATA();
        identityMap.put(key, data);
        data.setName(parcel.readString());
        int count = parcel.readInt();
        List<PhoneModel> numbers = null;
        if (count >= 0) {
            numbers = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                numbers.add(PhoneModel$$Parcelable.read(parcel, identityMap));
            }
        }
        data.setNumbers(numbers);
        data.setThumb(parcel.readString());
        identityMap.put(identity, data);
        return data;
    }

    public static final Parcelable.Creator<DATA$$Parcelable> CREATOR = new Parcelable.Creator<DATA$$Parcelable>() {
        @Override
        public DATA$$Parcelable createFromParcel(Parcel parcel) {
            return new DATA$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DATA$$Parcelable[] newArray(int size) {
            return new DATA$$Parcelable[size];
        }
    };
}
