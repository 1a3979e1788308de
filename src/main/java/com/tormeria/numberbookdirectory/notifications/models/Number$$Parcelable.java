/*
 * Parcels a Number the same way as the notification wrapper: identity keys for repeated instances,
 * then the mo string and the nullable isprimary flag. The Boolean is stored as a marker int: -1
 * for null, or 1 followed by 1 or 0 for true or false.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Number$$Parcelable implements Parcelable, ParcelWrapper<Number> {
	private Number number;

	public static final Parcelable.Creator<Number$$Parcelable> CREATOR = new Parcelable.Creator<Number$$Parcelable>() {
		@Override
		public Number$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel starts a fresh identity collection.
			return new Number$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public Number$$Parcelable[] newArray(int size) {
			return new Number$$Parcelable[size];
		}
	};

	public Number$$Parcelable(com.tormeria.numberbookdirectory.notifications.models.Number numberModel) {
		number = numberModel;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(number, parcel, flags, new IdentityCollection());
	}

	public static void write(com.tormeria.numberbookdirectory.notifications.models.Number number, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(number);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityCollection.put(number));
			parcel.writeString(number.getMo());
			// A null flag writes -1 alone, false writes 1 then 0, and true writes 1 then 1; read
			// must consume the same ints.
			if (number.getIsprimary() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(number.getIsprimary() ? 1 : 0);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.tormeria.numberbookdirectory.notifications.models.Number getParcel() {
		return number;
	}

	public static com.tormeria.numberbookdirectory.notifications.models.Number read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (com.tormeria.numberbookdirectory.notifications.models.Number) identityCollection.get(identity);
		}
		int key = identityCollection.reserve();
		Number numberModel = new Number();
		identityCollection.put(key, numberModel);
		numberModel.setMo(parcel.readString());
		// The first readInt is the marker, and only a non-negative marker makes the second readInt
		// run, so a null flag consumes one int and a set flag consumes two, matching write.
		numberModel.setIsprimary(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
		identityCollection.put(identity, numberModel);
		return numberModel;
	}
}
