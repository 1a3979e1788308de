/*
 * Wraps a RequestModel so it can travel through an Android Parcel, and rebuilds it on the other
 * side. writeToParcel writes an identity key and then the five fields, and CREATOR reads them back
 * in the same order. Both directions share an IdentityCollection. It maps each object to an int
 * key, so an object met again in the same parcel is written and read as just its key.
 */
package com.tormeria.numberbookdirectory.notifications.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public  class RequestModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.tormeria.numberbookdirectory.notifications.models.RequestModel>
{

    /**
     * The wrapped model, returned by getParcel and written by writeToParcel.
     */
    private com.tormeria.numberbookdirectory.notifications.models.RequestModel requestModel$$0;
    /**
     * Android calls this to rebuild the wrapper from a parcel. Each call starts a fresh
     * IdentityCollection, so keys are resolved only within that one parcel.
     */
    public static final android.os.Parcelable.Creator<RequestModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RequestModel$$Parcelable>() {

        @Override
        public RequestModel$$Parcelable newArray(int i)[] {
            return new RequestModel$$Parcelable[i];
        }

        @Override
        public RequestModel$$Parcelable createFromParcel(Parcel parcel) {
            return new RequestModel$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public RequestModel$$Parcelable(com.tormeria.numberbookdirectory.notifications.models.RequestModel requestModel$$2)
    {
        requestModel$$0 = requestModel$$2;
    }

    /**
     * Reads the leading key first. A key already seen returns the earlier instance. Otherwise the
     * method builds a new model and records it under that key.
     */
    public static com.tormeria.numberbookdirectory.notifications.models.RequestModel read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i))
        {
            // A reserved key belongs to an instance whose fields are still being read, so
            // returning it would hand back a half-built object.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (com.tormeria.numberbookdirectory.notifications.models.RequestModel)identitycollection.get(i);
        } else
        {
            // The slot is reserved and filled before the fields are read, so any nested lookup
            // sees the instance as under construction.
            int j = identitycollection.reserve();
            com.tormeria.numberbookdirectory.notifications.models.RequestModel requestmodel = new com.tormeria.numberbookdirectory.notifications.models.RequestModel();
            identitycollection.put(j, requestmodel);
            // The order must match write exactly: name, number, id, image, then status as an int.
            // A change on one side only would shift every later value.
            requestmodel.setRequestName(parcel.readString());
            requestmodel.setRequestNumber(parcel.readString());
            requestmodel.setRequestId(parcel.readString());
            requestmodel.setRequestImage(parcel.readString());
            requestmodel.setRequestStatus(parcel.readInt());
            // Registering under the key read from the parcel lets a later occurrence of that key
            // return this same object.
            identitycollection.put(i, requestmodel);
            return requestmodel;
        }
    }

    /**
     * Writes the full object only the first time it is met. getKey returns -1 for an unseen
     * object; put then assigns a new key, which is written ahead of the fields.
     */
    public static void write(com.tormeria.numberbookdirectory.notifications.models.RequestModel requestmodel, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int j = identitycollection.getKey(requestmodel);
        if(j != -1)
        {
            // A repeated object is written as its key alone; read resolves it back to the first
            // instance.
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(requestmodel));
            parcel.writeString(requestmodel.getRequestName());
            parcel.writeString(requestmodel.getRequestNumber());
            parcel.writeString(requestmodel.getRequestId());
            parcel.writeString(requestmodel.getRequestImage());
            parcel.writeInt(requestmodel.getRequestStatus());
        }
    }

    @Override
    public com.tormeria.numberbookdirectory.notifications.models.RequestModel getParcel()
    {
        return requestModel$$0;
    }

    @Override
    public int describeContents()
    {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A new collection for each top-level write means the wrapped model is always written in
        // full first.
        write(requestModel$$0, parcel, i, new IdentityCollection());
    }

}
