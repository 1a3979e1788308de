package com.tormeria.numberbookdirectory.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout: identity int, then id, then status. read() must follow this order.
 */
public class ReplyOnProfileRequestPost$$Parcelable implements Parcelable, ParcelWrapper<ReplyOnProfileRequestPost> {

    private ReplyOnProfileRequestPost post;

    public ReplyOnProfileRequestPost$$Parcelable(ReplyOnProfileRequestPost post) {
        this.post = post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(post, parcel, flags, new IdentityCollection());
    }

    public static void write(ReplyOnProfileRequestPost post, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(post);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(post));
            parcel.writeString(post.getId());
            parcel.writeString(post.getStatus());
        }
    }

    @Override
    public ReplyOnProfileRequestPost getParcel() {
        return post;
    }

    public static ReplyOnProfileRequestPost read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ReplyOnProfileRequestPost) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        ReplyOnProfileRequestPost post = new ReplyOnProfileRequestPost();
        identityMap.put(key, post);
        post.setId(parcel.readString());
        post.setStatus(parcel.readString());
        identityMap.put(identity, post);
        return post;
    }

    public static final Parcelable.Creator<ReplyOnProfileRequestPost$$Parcelable> CREATOR = new Parcelable.Creator<ReplyOnProfileRequestPost$$Parcelable>() {
        @Override
        public ReplyOnProfileRequestPost$$Parcelable createFromParcel(Parcel parcel) {
            return new ReplyOnProfileRequestPost$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ReplyOnProfileRequestPost$$Parcelable[] newArray(int size) {
            return new ReplyOnProfileRequestPost$$Parcelable[size];
        }
    };
}
