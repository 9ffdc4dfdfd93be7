/*
 * Retrofit calls on the vehicle path: every vehicle as a list, or one vehicle when vehicleId is
 * sent.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.VehicleModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VehicleAPI {

    @GET("vehicle")
    Call<List<VehicleModel>> getAllVehicle(@Header("Authorization") String token);

    /**
     * Unlike TrackAPI.trackSingleVehicle, this parses the reply as a single object, not a list.
     */
    @GET("vehicle")
    Call<VehicleModel> getSingleVehicle(@Header("Authorization") String token,
                                        @Query("vehicleId") String vehicleId);

}
