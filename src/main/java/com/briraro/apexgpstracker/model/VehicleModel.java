/*
 * Declares an empty model type with no fields or methods.
 */
package com.briraro.apexgpstracker.model;

public class VehicleModel {
}
