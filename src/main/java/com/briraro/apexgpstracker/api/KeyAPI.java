/*
 * Retrofit GET on UserKey that sends deviceId and deviceKey as the IMEI and FCMKey query
 * parameters, with the token header.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.KeyModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface KeyAPI {

    @GET("UserKey")
    Call<KeyModel> shareKey(@Header("Authorization") String token,
                            @Query("IMEI") String deviceId,
                            @Query("FCMKey") String deviceKey);

}
