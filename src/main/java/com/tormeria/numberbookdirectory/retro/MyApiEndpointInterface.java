/*
 * Declares the Retrofit POST endpoints, each typed to return the response body as a String. Both
 * multipart methods post one part to BackupContacts and differ only in the header they set. The
 * other methods post a String body, which APIService fills with encrypted JSON or leaves empty.
 */
package com.tormeria.numberbookdirectory.retro;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyApiEndpointInterface {
    @Multipart @POST(value="BackupContacts") Call<String> UploadItem(@Header(value="IdDirectory") String idDirectory, @Part MultipartBody.Part part);

    @Multipart @POST(value="BackupContacts") Call<String> BackupContacts(@Header(value="Extension") String extension, @Part MultipartBody.Part part);

    @POST(value="ReplyOnProfileRequest") Call<String> ReplyOnProfileRequest(@Body String body);

    @POST(value="RetrieveConversation") Call<String> RetrieveConversation(@Body String body);

    @POST(value="RetrieveConversations") Call<String> RetrieveConversations(@Body String body);
}
