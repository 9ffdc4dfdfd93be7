/*
 * Declares the Retrofit GET that fetches an AC report for one vehicle between two date strings,
 * with the caller's token sent as the Authorization header.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.ACReportModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ACReportAPI {

    @GET("ACReport")
    Call<ACReportModel> getACReport(@Header("Authorization") String token,
                                    @Query("VehicleID") String vehicleID,
                                    @Query("fromDT") String fromDate,
                                    @Query("ToDT") String toDate);

}
