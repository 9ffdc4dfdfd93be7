/*
 * Two Retrofit calls on the track path: without a vehicleId the server is asked about every
 * vehicle.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.TrackModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface TrackAPI {

    @GET("track")
    Call<List<TrackModel>> trackAllVehicle(@Header("Authorization") String token);

    /**
     * Still parsed as a list, even for one vehicle; the query name is vehicleId, not the VehicleID
     * used by the report APIs.
     */
    @GET("track")
    Call<List<TrackModel>> trackSingleVehicle(@Header("Authorization") String token,
                                              @Query("vehicleId") String vehicleId);

}
