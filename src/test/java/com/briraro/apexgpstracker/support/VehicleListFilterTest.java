/*
 * Checks VehicleListFilter.filterVehicle against a fixed fleet of TrackModel records built through
 * Gson. Each colour filter must return only active vehicles of its colour. R.id.all must return
 * them ordered green, yellow, red, grey, with no colour last. A search string must narrow any
 * filter by vehicle number, ignoring case, and match anywhere in the number.
 */
package com.briraro.apexgpstracker.support;

import static org.junit.Assert.*;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.TrackModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFilterTest {

    /**
     * Builds the model through Gson, as a parsed server record would be. A null status is stored
     * as JSON null rather than omitted.
     */
    private static TrackModel vehicle(String number, String color, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("VehicleNumber", number);
        json.addProperty("VehicleColor", color);
        json.addProperty("Status", status);
        return new Gson().fromJson(json, TrackModel.class);
    }

    private static List<String> numbers(List<TrackModel> list) {
        List<String> numbers = new ArrayList<>();
        for (TrackModel model : list) {
            numbers.add(model.getVehicleNumber());
        }
        return numbers;
    }

    /**
     * Only the first four vehicles are active. The last two are green with Status "false" and
     * null, so no filter may return them. "Yellow" is capitalised, so the idling filter must match
     * colour regardless of case.
     */
    private final List<TrackModel> fleet = List.of(
            vehicle("KA04GR1", "grey", "true"), vehicle("KA01RD2", "red", "true"),
            vehicle("KA01GN3", "green", "true"), vehicle("KA01YL4", "Yellow", "true"),
            vehicle("KA01GN5", "green", "false"), vehicle("KA01GN6", "green", null));

    @Test
    public void colourFiltersKeepOnlyActiveVehiclesOfThatColour() {
        VehicleListFilter filter = VehicleListFilter.getInstance();
        assertEquals(List.of("KA01GN3"), numbers(filter.filterVehicle("", R.id.moving, fleet)));
        assertEquals(List.of("KA01YL4"), numbers(filter.filterVehicle(null, R.id.idling, fleet)));
        assertEquals(List.of("KA01RD2"), numbers(filter.filterVehicle("", R.id.stop, fleet)));
        assertTrue(filter.filterVehicle("", R.id.overspeed, fleet).isEmpty());
        // The expected order is by colour (green, yellow, red, grey), not the fleet's order.
        assertEquals(List.of("KA01GN3", "KA01YL4", "KA01RD2", "KA04GR1"), numbers(filter.filterVehicle("", R.id.all, fleet)));
    }

    @Test
    public void searchNarrowsEachFilterByNumber() {
        VehicleListFilter filter = VehicleListFilter.getInstance();
        // The input is in the order red, green, grey. The lower-case "ka01" still matches and the
        // result comes back sorted by colour.
        assertEquals(List.of("KA01GN3", "KA01RD2"), numbers(filter.filterVehicle("ka01", R.id.all, List.of(fleet.get(1), fleet.get(2), fleet.get(0)))));
        assertTrue(filter.filterVehicle("KA04", R.id.moving, fleet).isEmpty());
        // "rd" sits in the middle of the number, so the search must match anywhere, not only as a
        // prefix.
        assertEquals(List.of("KA01RD2"), numbers(filter.filterVehicle("rd", R.id.stop, fleet)));
    }

    @Test
    public void allRanksAMissingColourLastAndKeepsEachResult() {
        VehicleListFilter filter = VehicleListFilter.getInstance();
        // A vehicle with no colour must rank after red.
        List<TrackModel> all = filter.filterVehicle("", R.id.all, List.of(vehicle("KA01NC7", null, "true"), fleet.get(1)));
        // Filtering again, with the earlier result as input, must leave that earlier list
        // unchanged.
        filter.filterVehicle("", R.id.all, all);
        assertEquals(List.of("KA01RD2", "KA01NC7"), numbers(all));
    }
}
