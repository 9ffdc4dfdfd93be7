/*
 * Retrofit POST that changes the password from a raw request body and the token header; no
 * response body is converted.
 */
package com.briraro.apexgpstracker.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PasswordAPI {

    @POST("ChangePassword")
    Call<Void> update(@Header("Authorization") String token, @Body RequestBody body);

}
