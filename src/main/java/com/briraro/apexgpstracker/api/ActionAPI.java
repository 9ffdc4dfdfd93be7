/*
 * Retrofit GET that sends a command for one vehicle: the command goes out as the action query
 * parameter, beside VehicleID and the token header.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.ActionModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ActionAPI {

    @GET("VehicleAction")
    Call<ActionModel> fireActionEvent(@Header("Authorization") String token,
                                      @Query("VehicleID") String vehicleID,
                                      @Query("action") String action);

}
