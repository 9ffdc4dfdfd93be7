/*
 * Three Retrofit calls on the same KMLogs path, told apart only by the query parameters they send:
 * a vehicle and date range, the same range with shift bounds, or one date with no vehicle.
 */
package com.briraro.apexgpstracker.api;

import com.briraro.apexgpstracker.model.KmHistoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface KMHistoryAPI {

    @GET("KMLogs")
    Call<KmHistoryModel> getLogs(@Header("Authorization") String token,
                                 @Query("VehicleID") String vehicleID,
                                 @Query("fromDT") String fromDate,
                                 @Query("ToDT") String toDate);

    /**
     * Same endpoint and range as getLogs, plus ShiftStart and ShiftEnd to narrow the log to a
     * shift window.
     */
    @GET("KMLogs")
    Call<KmHistoryModel> getShiftWiseLogs(@Header("Authorization") String token,
                                 @Query("VehicleID") String vehicleID,
                                 @Query("fromDT") String fromDate,
                                 @Query("ToDT") String toDate,
                                 @Query("ShiftStart") String shiftStart,
                                 @Query("ShiftEnd") String shiftEnd);

    /**
     * Sends no VehicleID; the reply is parsed as a list, one KmHistoryModel per entry.
     */
    @GET("KMLogs")
    Call<List<KmHistoryModel>> getAllLogs(@Header("Authorization") String token,
                                          @Query("Date") String date);

}
