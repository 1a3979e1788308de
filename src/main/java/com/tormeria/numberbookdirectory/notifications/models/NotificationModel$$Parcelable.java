/*
 * Wraps a NotificationModel so it can travel in an Android Parcel, with its fields written and
 * read in one fixed order. write and read share an IdentityCollection: an instance already seen is
 * stored only as its integer key, so a model referenced twice in one parcel is read back as one
 * object. The nested DATA value goes through DATA$$Parcelable with the same collection.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationModel$$Parcelable implements Parcelable, ParcelWrapper<NotificationModel> {
	private NotificationModel notificationModel;

	public static final Parcelable.Creator<NotificationModel$$Parcelable> CREATOR = new Parcelable.Creator<NotificationModel$$Parcelable>() {
		@Override
		public NotificationModel$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel starts a fresh identity collection, so shared references are
			// only resolved within one parcel.
			return new NotificationModel$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public NotificationModel$$Parcelable[] newArray(int size) {
			return new NotificationModel$$Parcelable[size];
		}
	};

	public NotificationModel$$Parcelable(com.tormeria.numberbookdirectory.notifications.models.NotificationModel model) {
		notificationModel = model;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(notificationModel, parcel, flags, new IdentityCollection());
	}

	public static void write(com.tormeria.numberbookdirectory.notifications.models.NotificationModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
		// getKey gives -1 for an instance not yet written; a repeat writes only its key and none
		// of its fields.
		int identity = identityCollection.getKey(model);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityCollection.put(model));
			// The field order must match the setter order in read exactly; moving TEXT ahead of
			// DATA here would make read hand TEXT's string to DATA$$Parcelable.
			parcel.writeString(model.getPRIORITY());
			DATA$$Parcelable.write(model.getDATA(), parcel, flags, identityCollection);
			parcel.writeString(model.getTEXT());
			parcel.writeString(model.getTime());
			parcel.writeString(model.getID());
			parcel.writeString(model.getTAG());
			parcel.writeString(model.gettITLE());
			parcel.writeString(model.getURL());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.tormeria.numberbookdirectory.notifications.models.NotificationModel getParcel() {
		return notificationModel;
	}

	public static com.tormeria.numberbookdirectory.notifications.models.NotificationModel read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			// A reserved key that is not yet filled means the object refers back to itself while
			// still being built, and reading stops with an exception.
			if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (com.tormeria.numberbookdirectory.notifications.models.NotificationModel) identityCollection.get(identity);
		}
		// The new model is registered under a reserved key before its fields are read, so nested
		// reads that meet it again get this same instance.
		int key = identityCollection.reserve();
		NotificationModel model = new NotificationModel();
		identityCollection.put(key, model);
		model.setPRIORITY(parcel.readString());
		model.setDATA(DATA$$Parcelable.read(parcel, identityCollection));
		model.setTEXT(parcel.readString());
		model.setTime(parcel.readString());
		model.setID(parcel.readString());
		model.setTAG(parcel.readString());
		model.settITLE(parcel.readString());
		model.setURL(parcel.readString());
		// Also recorded under the key read from the parcel, so later back-references to that key
		// resolve to this model.
		identityCollection.put(identity, model);
		return model;
	}
}
