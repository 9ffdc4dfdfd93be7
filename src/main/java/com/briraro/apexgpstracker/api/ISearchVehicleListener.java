/*
 * Callback that receives the ID and name of a chosen vehicle.
 */
package com.briraro.apexgpstracker.api;

public interface ISearchVehicleListener {

    void getVehicleID(String vehicleID, String vehicleName);

}
