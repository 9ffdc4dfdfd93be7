/*
 * Retrofit GET for account details, authorised by the token sent in the Authorization header.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.AccountModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AccountAPI {

    @GET("AccountDetail")
    Call<AccountModel> getAccountData(@Header("Authorization") String token);

}
