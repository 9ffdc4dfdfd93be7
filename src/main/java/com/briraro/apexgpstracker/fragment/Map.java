/*
 * Shows vehicle positions on a Google map that arrives asynchronously. onMapReady picks the mode
 * once the map exists, because every drawing method needs googleMap. fetch hands this fragment to
 * CallbackExecutor, and the two setTrackList overloads redraw the map from a reply, refreshing the
 * details panel when it is open. Home keeps the selected vehicle across these redraws for the
 * panel's Alert and Playback buttons, which open ReportData. Two main-thread handlers drive the
 * timing: CallRepeater for live refreshes and playback for the route replay, and both are stopped
 * when the view is destroyed.
 */
package com.briraro.apexgpstracker.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.config.AppConfig;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.constant.Message;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.model.RouteReplay;
import com.briraro.apexgpstracker.model.RouteReplayLocation;
import com.briraro.apexgpstracker.model.RouteReplayModel;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.util.List;

/**
 * Map screen in three modes, chosen by the arguments: every active vehicle (none), one vehicle
 * followed ("V_ID"), or the playback of Key.Holder.replayModel (Key.ROUTE_REPLAY). The live modes
 * fetch again every AppConfig.TIMER_PERIOD through the call repeater.
 */
public class Map extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener {

    /**
     * Milliseconds between replay points; a 3-point route moves the car at 0, 1000 and 2000 ms
     * after the start.
     */
    private static final int PLAYBACK_STEP = 1000;

    private GoogleMap googleMap;
    private SharedPreferences prefs;
    /**
     * Null means all vehicles; when set from the V_ID argument, it selects the single-vehicle
     * request and the followed-vehicle mode.
     */
    private String vehicleId = null;
    /**
     * Set once from the arguments before the map is ready; it decides what onMapReady draws and
     * stops startCall from running in replay mode.
     */
    private boolean isRouteReplay = false;
    private final CallRepeater callRepeater = new CallRepeater();

    private LinearLayout llVD, llMaxSpeed, llAvgSpeed, llRunningTime, llIdleTime, llTodayKM, llDriver;
    private TextView tvTitle, tvSpeed, tvLocation, tvDateTime, tvMaxSpeed, tvAvgSpeed, tvRunningTime,
            tvIdleTime, tvTodayKM, tvDriver, tvRange;
    private ImageButton ibAlert, ibPlayback;
    private ImageView ivIgnition, ivPower, ivAC, ivGSM, ivGPS;

    /**
     * Bound to the main looper, so each replay step touches the marker and camera on the UI
     * thread, as the Maps API requires.
     */
    private final Handler playback = new Handler(Looper.getMainLooper());
    /**
     * Playback state shared by showRoute and playStep; step indexes the next point of route to
     * show.
     */
    private List<RouteReplayLocation> route;
    private Marker replayMarker;
    private int step = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = Preference.getPreference(getContext(), true);

        // Key.ROUTE_REPLAY only has to be present, since its value is never read; the replay data
        // comes from Key.Holder.replayModel.
        Bundle args = getArguments();
        if (args != null && args.containsKey(Key.ROUTE_REPLAY)) {
            isRouteReplay = true;
        } else {
            // Without arguments the fragment tracks all vehicles. The drawer and title are updated
            // only in the live modes.
            if (args != null) {
                vehicleId = args.getString("V_ID");
            }
            NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
            navigationView.setCheckedItem(R.id.nav_live_tracking);
            CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_live_tracking));
        }

        llVD = view.findViewById(R.id.vd_ll);
        llMaxSpeed = view.findViewById(R.id.vd_ll_max_speed);
        llAvgSpeed = view.findViewById(R.id.vd_ll_avg_speed);
        llRunningTime = view.findViewById(R.id.vd_ll_running_time);
        llIdleTime = view.findViewById(R.id.vd_ll_idle_time);
        llTodayKM = view.findViewById(R.id.vd_ll_today_km);
        llDriver = view.findViewById(R.id.vd_ll_driver);
        tvTitle = view.findViewById(R.id.vd_title);
        tvSpeed = view.findViewById(R.id.vd_speed);
        tvLocation = view.findViewById(R.id.vd_location);
        tvDateTime = view.findViewById(R.id.vd_date_time);
        tvMaxSpeed = view.findViewById(R.id.vd_max_speed);
        tvAvgSpeed = view.findViewById(R.id.vd_avg_speed);
        tvRunningTime = view.findViewById(R.id.vd_running_time);
        tvIdleTime = view.findViewById(R.id.vd_idle_time);
        tvTodayKM = view.findViewById(R.id.vd_today_km);
        tvDriver = view.findViewById(R.id.vd_driver);
        tvRange = view.findViewById(R.id.map_tv_range);
        ibAlert = view.findViewById(R.id.vd_bt_alert);
        ibPlayback = view.findViewById(R.id.vd_bt_playback);
        ivIgnition = view.findViewById(R.id.vd_iv_ignition);
        ivPower = view.findViewById(R.id.vd_iv_power);
        ivAC = view.findViewById(R.id.vd_iv_ac);
        ivGSM = view.findViewById(R.id.vd_iv_gsm);
        ivGPS = view.findViewById(R.id.vd_iv_gps);
        ibAlert.setOnClickListener(this);
        ibPlayback.setOnClickListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The callback comes later on the main thread, and until then googleMap is null, which
        // both setTrackList overloads check.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The traffic setting is read only here, so a change made in MapSettings appears the next
        // time the map is created.
        googleMap.setTrafficEnabled(prefs.getBoolean(Key.TRAFFIC_LAYER, false));
        googleMap.setOnMarkerClickListener(this);
        if (isRouteReplay) {
            showRoute();
        } else {
            fetch(false);
            // The list reply starts the repeater itself (Response.updateTrackedVehicleList); the
            // single-vehicle reply does not.
            if (vehicleId != null) {
                startCall();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both handlers would otherwise keep posting after the view is gone and would reach
        // destroyed views and the old map.
        callRepeater.stop();
        backPressed();
    }

    private void fetch(boolean repeater) {
        CallbackExecutor executor = new CallbackExecutor(getActivity(), new TrackModel());
        // Tag.ALL asks for the whole fleet; Tag.SINGLE asks for vehicleId alone.
        executor.setVehicleData(prefs.getString("auth_token", ""), vehicleId, vehicleId == null ? Tag.ALL : Tag.SINGLE);
        executor.setFragment(this);
        executor.setRepeater(repeater);
        executor.invoke(!repeater);
    }

    public void startCall() {
        // Replay mode has no live data to refresh, so the repeater is never started there.
        if (!isRouteReplay) {
            callRepeater.start();
        }
    }

    public CallRepeater getCallRepeater() {
        return callRepeater;
    }

    /**
     * One marker per active vehicle; the camera fits them on the first load only, so a user's own
     * panning is kept on later refreshes.
     */
    public void setTrackList(List<TrackModel> trackList) {
        // A reply can arrive after the fragment is detached or before the map is ready; in either
        // case it is dropped.
        if (!isAdded() || googleMap == null) {
            return;
        }
        boolean firstLoad = googleMap.getCameraPosition() == null;
        googleMap.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean hasVehicle = false;
        TrackModel saved = ((Home) getActivity()).getSavedToShowOnVDLL();
        // Only vehicles whose status is "true", in any letter case, get a marker and widen the
        // bounds; all others are left off the map.
        for (TrackModel track : trackList) {
            if ("true".equalsIgnoreCase(track.getStatus())) {
                bounds.include(addCar(track).getPosition());
                hasVehicle = true;
                // Refreshes an open details panel with new data for the vehicle it shows. A closed
                // panel stays closed.
                if (saved != null && getVDVisibilities() && saved.getVehicleID().equals(track.getVehicleID())) {
                    showVD(track);
                }
            }
        }
        // LatLngBounds.Builder.build throws when nothing was included, so hasVehicle guards a list
        // with no active vehicle. 100 is the padding in pixels around the fitted markers.
        if (firstLoad && hasVehicle) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
    }

    public void setTrackList(TrackModel track) {
        if (!isAdded() || googleMap == null) {
            return;
        }
        // On every single-vehicle reply the map recentres on the car at AppConfig.ZOOM and opens
        // the details panel, unlike the fleet view.
        googleMap.clear();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(addCar(track).getPosition(), AppConfig.ZOOM));
        showVD(track);
    }

    private Marker addCar(TrackModel track) {
        // 3 is the code used when the color matches none of the three configured names, which are
        // compared ignoring case.
        int colorCode = 3;
        if (AppConfig.CAR_COLOR_GREEN.equalsIgnoreCase(track.getVehicleColor())) {
            colorCode = 0;
        } else if (AppConfig.CAR_COLOR_YELLOW.equalsIgnoreCase(track.getVehicleColor())) {
            colorCode = 1;
        } else if (AppConfig.CAR_COLOR_RED.equalsIgnoreCase(track.getVehicleColor())) {
            colorCode = 2;
        }
        // Latitude and longitude must be numeric text, because Double.parseDouble throws on null
        // or non-numeric values. The angle passes through CustomUtil.isEmpty with "0" as fallback
        // before Float.parseFloat.
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(track.getLatitude()), Double.parseDouble(track.getLongitude())))
                .icon(CustomUtil.getCarImage(getActivity(), colorCode, track.getVehicleNumber()))
                .rotation(Float.parseFloat(CustomUtil.isEmpty(track.getAngle(), "0"))));
        // The tag carries the track so onMarkerClick can open its details; the replay marker has
        // no tag and is ignored there.
        marker.setTag(track);
        return marker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag() instanceof TrackModel) {
            showVD((TrackModel) marker.getTag());
        }
        // Returning true consumes the click, so the map skips its default marker behaviour of
        // centring on the marker and opening an info window.
        return true;
    }

    /**
     * Fills the vehicle-details panel; each optional row follows its login flag (VM1 to VM8) and
     * each port indicator its Port setting.
     */
    private void showVD(TrackModel track) {
        ((Home) getActivity()).setSavedToShowOnVDLL(track);
        // Home now holds this track; onClick reads it for the report buttons, and setTrackList
        // uses it to refresh this panel.
        tvTitle.setText(track.getDriverName() + " " + track.getVehicleNumber());
        tvSpeed.setText(CustomUtil.isEmpty(track.getSpeed(), "0") + " km/hr");
        tvLocation.setText(track.getLocation());
        tvDateTime.setText(track.getSignalDateTime());
        tvMaxSpeed.setText(track.getMaxSpeed());
        tvAvgSpeed.setText(track.getAvgSpeed());
        tvRunningTime.setText(track.getTodayRunningTime());
        tvIdleTime.setText(track.getTodayIdleTime());
        tvTodayKM.setText(track.getTodayKM());
        tvDriver.setText(track.getDriverName() + " " + track.getDriverMobNo());

        // A flag missing from preferences reads as false, so its row or button is hidden.
        showIf(llMaxSpeed, Key.INDICATOR_VM_MAX_SPEED);
        showIf(llAvgSpeed, Key.INDICATOR_VM_AVG_SPEED);
        showIf(llRunningTime, Key.INDICATOR_VM_RUNNING_TIME);
        showIf(llIdleTime, Key.INDICATOR_VM_IDLE_TIME);
        showIf(llTodayKM, Key.INDICATOR_VM_TODAY_KM);
        showIf(ibAlert, Key.INDICATOR_VM_ALERT);
        showIf(ibPlayback, Key.INDICATOR_VM_PLAYBACK);
        showIf(llDriver, Key.INDICATOR_VM_DRIVER);

        // AC counts as on for "true" in any case or for "1". Ignition and GPS need "true" in any
        // case, and power needs the exact text "Connected".
        String ac = CustomUtil.isEmpty(track.getAc(), "").trim();
        String gsm = CustomUtil.isEmpty(track.getGsmStrength(), "0").trim();
        showPort(ivIgnition, Key.IGNITION, "true".equalsIgnoreCase(track.getIgnition()), R.drawable.ic_ignition, R.drawable.ic_no_ignition);
        showPort(ivPower, Key.POWER, "Connected".equals(track.getDevicePower()), R.drawable.ic_power, R.drawable.ic_no_power);
        showPort(ivAC, Key.AC, "true".equalsIgnoreCase(ac) || "1".equals(ac), R.drawable.ic_ac1, R.drawable.ic_no_ac1);
        // Any GSM strength above zero shows the network icon; a non-numeric value makes
        // parseDouble throw.
        showPort(ivGSM, Key.GMS, Double.parseDouble(gsm) > 0, R.drawable.ic_network, R.drawable.ic_no_network);
        showPort(ivGPS, Key.GPS, "true".equalsIgnoreCase(track.getGpsTrackingStatus()), R.drawable.ic_gps, R.drawable.ic_no_gps);
        llVD.setVisibility(View.VISIBLE);
    }

    private void showIf(View view, String key) {
        view.setVisibility(prefs.getBoolean(key, false) ? View.VISIBLE : View.GONE);
    }

    private void showPort(ImageView view, String key, boolean on, int onImage, int offImage) {
        view.setImageResource(on ? onImage : offImage);
        showIf(view, key);
    }

    public boolean getVDVisibilities() {
        // llVD is null until onViewCreated binds it, so an early call reports the panel as hidden.
        return llVD != null && llVD.getVisibility() == View.VISIBLE;
    }

    public void hideVD() {
        llVD.setVisibility(View.GONE);
    }

    /**
     * Stops a running playback; the route stays drawn.
     */
    public void backPressed() {
        playback.removeCallbacks(playStep);
    }

    @Override
    public void onClick(View view) {
        // The buttons sit in the details panel, and within this class only showVD makes that panel
        // visible, after saving a track in Home.
        TrackModel track = ((Home) getActivity()).getSavedToShowOnVDLL();
        Bundle b = new Bundle();
        // Alert opens the event-history report and Playback opens the Key.REPORT_MAP report, both
        // for the saved vehicle.
        b.putString(Key.REPORT, view == ibAlert ? Key.REPORT_EVENT_HISTORY : Key.REPORT_MAP);
        b.putString("V_MODEL", track.getVehicleNumber());
        b.putString("V_ID", track.getVehicleID());

        ReportData rd = new ReportData();
        rd.setArguments(b);
        FragmentTransaction trd = getActivity().getSupportFragmentManager().beginTransaction();
        trd.replace(R.id.home_frame_content, rd);
        trd.addToBackStack(rd.getId() + "");
        ((Home) getActivity()).addFragment(rd.getId());
        trd.commit();
    }

    /**
     * Draws the replayed route and moves a car marker along it, one point every PLAYBACK_STEP ms.
     */
    private void showRoute() {
        // The chosen date and time range is shown above the map whenever Home still holds it; the
        // route itself comes from Key.Holder.
        RouteReplay range = ((Home) getActivity()).getRouteReplayObject();
        if (range != null) {
            tvRange.setText(range.getRRFromDate() + " " + range.getRRFromTime() + " - " + range.getRRToDate() + " " + range.getRRToTime());
            tvRange.setVisibility(View.VISIBLE);
        }
        RouteReplayModel replayModel = Key.Holder.replayModel;
        // A missing model shows Message.EMPTY_RECORD, and a status other than "true" shows the
        // server's own message. Nothing is drawn in either case.
        if (replayModel == null || !"true".equalsIgnoreCase(replayModel.getStatus())) {
            CustomUtil.showAlert(getActivity(), replayModel == null ? Message.EMPTY_RECORD : replayModel.getMessage());
            return;
        }
        route = replayModel.getLocations();
        // A line needs at least two points, so a route with one point or none shows
        // Message.SHORT_DISTANCE instead.
        if (route == null || route.size() < 2) {
            CustomUtil.showAlert(getActivity(), Message.SHORT_DISTANCE);
            return;
        }
        PolylineOptions line = new PolylineOptions().color(Color.BLUE).width(8);
        for (RouteReplayLocation point : route) {
            line.add(position(point));
        }
        googleMap.addPolyline(line);
        // The camera and car start at the first point, and step is reset to 0 so playback begins
        // there. The first step is posted without delay.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position(route.get(0)), AppConfig.ZOOM));
        replayMarker = googleMap.addMarker(new MarkerOptions().position(position(route.get(0)))
                .icon(CustomUtil.getCarImage(getActivity(), 0, "")));
        step = 0;
        playback.post(playStep);
    }

    private LatLng position(RouteReplayLocation point) {
        return new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()));
    }

    private final Runnable playStep = new Runnable() {
        @Override
        public void run() {
            // Each run moves the car to point step, turns it by that point's angle and follows it
            // with the camera, then schedules the next point. After the last point it stops
            // posting, leaving the car at the end of the route.
            RouteReplayLocation point = route.get(step);
            replayMarker.setPosition(position(point));
            replayMarker.setRotation(Float.parseFloat(CustomUtil.isEmpty(point.getAngle(), "0")));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position(point), AppConfig.ZOOM));
            step++;
            if (step < route.size()) {
                playback.postDelayed(this, PLAYBACK_STEP);
            }
        }
    };

    /**
     * Fetches the mode's data every AppConfig.TIMER_PERIOD, without a progress dialog, until
     * stopped.
     */
    public class CallRepeater implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());

        void start() {
            // Removing pending posts first keeps a second start from running two refresh loops
            // side by side.
            stop();
            handler.postDelayed(this, AppConfig.TIMER_PERIOD);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            fetch(true);
            // The period counts from the moment a fetch is sent, not from its reply.
            handler.postDelayed(this, AppConfig.TIMER_PERIOD);
        }
    }
}
