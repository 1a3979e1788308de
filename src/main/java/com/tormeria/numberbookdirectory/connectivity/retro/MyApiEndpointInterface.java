/*
 * Retrofit interface that declares the service's POST endpoints, each relative to the client's
 * base URL. The string-body calls send an encoded payload and return the raw response body as a
 * String. The multipart calls upload one file part with a header value.
 */
package com.tormeria.numberbookdirectory.connectivity.retro;

import o.MultipartRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyApiEndpointInterface {

    @POST("ReplyOnProfileRequest")
    public Call<String> ReplyOnProfileRequest(@Body String base64);

    @POST("RetrieveConversations")
    Call<String> RetrieveConversations(@Body String base64);

    @POST("RetrieveConversation")
    Call<String> RetrieveConversation(@Body String base64);

    @Multipart
    @POST("BackupContacts")
    Call<String> BackupContacts(@Header("Extension") String extensionType, @Part MultipartRequest.FilePart file);

    @Multipart
    @POST("BackupContacts")
    Call<String> UploadItem(@Header("IdDirectory") String IdDirectory, @Part MultipartRequest.FilePart file);
}
