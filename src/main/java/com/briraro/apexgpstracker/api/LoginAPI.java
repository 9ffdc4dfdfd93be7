/*
 * Retrofit GET for login; the caller-built encodeString is sent as the Authorization header, with
 * no other parameters.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.LoginModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LoginAPI {

    @GET("login")
    Call<LoginModel> login(@Header("Authorization") String encodeString);

}
