/*
 * Filters the tracked-vehicle list for the vehicle screens, through one lazily created instance.
 * Each call first keeps only models whose status is "true" in any case. The criteria id then
 * selects a colour, an optional case-insensitive substring match on vehicle number narrows the
 * result, and only R.id.all sorts it, with TrackModel.COMPARE_VEHICLE_COLOR. R.id.overspeed always
 * yields an empty list.
 */
package com.briraro.apexgpstracker.support;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.TrackModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleListFilter {
    private static VehicleListFilter filter;
    /**
     * Holds the status-filtered list from the latest call; for R.id.all with no search it is the
     * list returned to the caller.
     */
    private ArrayList<TrackModel> validTrackList = null;

    private VehicleListFilter() {

    }

    public static VehicleListFilter getInstance() {
        if (filter == null) {
            filter = new VehicleListFilter();
        }
        return filter;
    }

    public List<TrackModel> filterVehicle(String searchName, int criteria, List<TrackModel> trackList) {
        // A new list each call: the caller may still hold the one returned last time.
        validTrackList = new ArrayList<>();

        for (TrackModel model : trackList) {
            // Only an equalsIgnoreCase match on "true" keeps a model: a null, blank or other
            // status drops it.
            if (model.getStatus() != null && !model.getStatus().trim().isEmpty() && model.getStatus().equalsIgnoreCase("true")) {
                validTrackList.add(model);
            }
        }

        List<TrackModel> filterList = new ArrayList<>();
        String vehicleColor = null;
        switch (criteria) {

            // R.id.moving keeps green vehicles, R.id.idling yellow and R.id.stop red, with the
            // colour compared ignoring case. Results keep the input order, with no sort.
            case R.id.moving:
                if (CustomUtil.isEmpty(searchName)) {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("green")) {
                            filterList.add(track);
                        }
                    }
                } else {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("green")) {
                            // The match is a case-insensitive substring: search "ab" matches the
                            // number "XY12AB34". A vehicle with a null number throws a
                            // NullPointerException.
                            if (track.getVehicleNumber().toLowerCase().contains(searchName.toLowerCase())) {
                                filterList.add(track);
                            }
                        }
                    }
                }
                return filterList;

            case R.id.idling:
                if (CustomUtil.isEmpty(searchName)) {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("yellow")) {
                            filterList.add(track);
                        }
                    }
                } else {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("yellow")) {
                            if (track.getVehicleNumber().toLowerCase().contains(searchName.toLowerCase())) {
                                filterList.add(track);
                            }
                        }
                    }
                }
                return filterList;

            case R.id.stop:
                if (CustomUtil.isEmpty(searchName)) {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("red")) {
                            filterList.add(track);
                        }
                    }
                } else {
                    for (TrackModel track : validTrackList) {
                        vehicleColor = track.getVehicleColor();
                        if (vehicleColor != null && !vehicleColor.isEmpty() && vehicleColor.equalsIgnoreCase("red")) {
                            if (track.getVehicleNumber().toLowerCase().contains(searchName.toLowerCase())) {
                                filterList.add(track);
                            }
                        }
                    }
                }
                return filterList;

            case R.id.overspeed:
                // Returns the new empty list without looking at any vehicle.
                return filterList;

            case R.id.all:
                // With no search text, the status-filtered list is sorted in place and returned
                // itself. With a search, only the matches are copied and then sorted.
                if (CustomUtil.isEmpty(searchName)) {
                    Collections.sort(validTrackList, TrackModel.COMPARE_VEHICLE_COLOR);
                    return validTrackList;
                } else {
                    for (TrackModel track : validTrackList) {
                        String vehicleNum = track.getVehicleNumber();
                        if (vehicleNum.toLowerCase().contains(searchName.toLowerCase())) {
                            filterList.add(track);
                        }
                    }
                    Collections.sort(filterList, TrackModel.COMPARE_VEHICLE_COLOR);
                    return filterList;
                }
        }
        // Reached only for a criteria id outside the cases above: it returns every valid vehicle,
        // unsorted.
        return validTrackList;
    }
}
