/*
 * Retrofit GET for a vehicle's event log between fromDT and ToDT, parsed into one
 * EventHistoryModel. The date strings go out unchanged, so callers must format them as the server
 * expects.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.EventHistoryModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface EventHistoryAPI {

    @GET("EventHistory")
    Call<EventHistoryModel> getLogs(@Header("Authorization") String token,
                                    @Query("VehicleID") String vehicleID,
                                    @Query("fromDT") String fromDate,
                                    @Query("ToDT") String toDate);
}
