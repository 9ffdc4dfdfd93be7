/*
 * Binds a list of TrackModel entries to vehicle cards in a RecyclerView. A status of "true" shows
 * a detail panel with state icons and trip figures, and a status of "false" shows only a message.
 * Each bind also attaches three handlers: a row click that forwards the position to the listener,
 * a map button that opens a maps URL, and a share button that sends a text summary. The
 * preferences are read once in the adapter constructor. Each holder then checks the LS1 to LS5
 * flags when it is created, so a changed flag only affects newly created holders.
 */
package com.briraro.apexgpstracker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.util.List;

/**
 * Each card shows one TrackModel, taken from trackModelList by the adapter position.
 */
public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.ViewHolderVehicleList> {

    /**
     * Used by the navigate and share handlers to start activities.
     */
    Context context;
    /**
     * Read by position in onBindViewHolder, and its size is what getItemCount returns.
     */
    private List<TrackModel> trackModelList;
    private final ListenerVehicleListAdapter listenerVehicleListAdapter;
    /**
     * Obtained once in the constructor and read by every ViewHolderVehicleList constructor for the
     * LS row-visibility flags.
     */
    private final SharedPreferences preferences;

    /**
     * Receives the adapter position captured at bind time and the clicked row view.
     */
    public interface ListenerVehicleListAdapter {
        void onItemClick(int position, View view);
    }

    public VehicleListAdapter(Context context, List<TrackModel> trackModelList,
                              ListenerVehicleListAdapter listenerVehicleListAdapter) {
        this.trackModelList = trackModelList;
        this.context = context;
        this.listenerVehicleListAdapter = listenerVehicleListAdapter;
        // Must be set before any holder is created, because the inner holder class reads this
        // field in its constructor.
        preferences = Preference.getPreference(context, true);
    }


    @NonNull
    @Override
    public ViewHolderVehicleList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_details_list, parent, false);
        return new ViewHolderVehicleList(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolderVehicleList holder, final int position) {
        try {
            // A null or empty list binds nothing, and the recycled view keeps whatever it showed
            // before.
            if (trackModelList != null && !trackModelList.isEmpty()) {
                final TrackModel trackModel = trackModelList.get(position);
                // The status compare ignores case. A null or blank status, or any value other than
                // "true" or "false", matches neither branch, so the panels, icons and title stay
                // as the previous bind left them.
                if (noNullOrEmpty(trackModel.getStatus()) && trackModel.getStatus().equalsIgnoreCase("true")) {
                    holder.llDetails.setVisibility(View.VISIBLE);
                    holder.llMessage.setVisibility(View.GONE);

                    // Only grey, green, red and yellow (any case) pick an image. Any other color
                    // leaves the image already in ivNVehicle.
                    if (trackModel.getVehicleColor() != null && !trackModel.getVehicleColor().isEmpty()) {
                        if (trackModel.getVehicleColor().equalsIgnoreCase("grey")) {
                            holder.ivNVehicle.setImageResource(R.drawable.ic_car_gray);
                        }
                        if (trackModel.getVehicleColor().equalsIgnoreCase("green")) {
                            holder.ivNVehicle.setImageResource(R.drawable.ic_green_car);
                        }
                        if (trackModel.getVehicleColor().equalsIgnoreCase("red")) {
                            holder.ivNVehicle.setImageResource(R.drawable.ic_red_car);
                        }
                        if (trackModel.getVehicleColor().equalsIgnoreCase("yellow")) {
                            holder.ivNVehicle.setImageResource(R.drawable.ic_yellow_car);
                        }
                    }
                    // Unlike the other flags, this compare is case-sensitive: only exactly
                    // "Connected" shows the power icon.
                    if (noNullOrEmpty(trackModel.getDevicePower()) && trackModel.getDevicePower().equals("Connected")) {
                        holder.ivNPower.setImageResource(R.drawable.ic_power);
                    } else {
                        holder.ivNPower.setImageResource(R.drawable.ic_no_power);
                    }
                    // The value is trimmed first, so " 1 " or "TRUE" both show the AC icon.
                    // Anything else, including null, shows the no-AC icon.
                    if (noNullOrEmpty(trackModel.getAc()) && ("true".equalsIgnoreCase(trackModel.getAc().trim()) || "1".equalsIgnoreCase(trackModel.getAc().trim()))) {
                        holder.ivAC.setImageResource(R.drawable.ic_ac1);
                    } else {
                        holder.ivAC.setImageResource(R.drawable.ic_no_ac1);
                    }
                    // The strength is parsed as a double, so "12" shows the network icon while "0"
                    // or "-3" shows no network. A non-numeric value such as "n/a" throws
                    // NumberFormatException, which the catch below handles by hiding the card.
                    if (noNullOrEmpty(trackModel.getGsmStrength()) && Double.valueOf(trackModel.getGsmStrength()) > 0) {
                        holder.ivNNetwork.setImageResource(R.drawable.ic_network);
                    } else {
                        holder.ivNNetwork.setImageResource(R.drawable.ic_no_network);
                    }
                    if (noNullOrEmpty(trackModel.getIgnition()) && trackModel.getIgnition().equalsIgnoreCase("true")) {
                        holder.ivNIgnition.setImageResource(R.drawable.ic_ignition);
                    } else {
                        holder.ivNIgnition.setImageResource(R.drawable.ic_no_ignition);
                    }

                    holder.tvLocation.setText(trackModel.getLocation());
                    holder.tvMaxSpeed.setText(trackModel.getMaxSpeed());
                    holder.tvStatus.setText(trackModel.getVehicleStatus());
                    holder.tvAvgSpeed.setText(trackModel.getAvgSpeed());
                    holder.tvDateTime.setText(trackModel.getSignalDateTime());
                    holder.tvTodayIdleTime.setText(trackModel.getTodayIdleTime());
                    holder.tvTodayKM.setText(trackModel.getTodayKM());
                    holder.tvTodayRunTime.setText(trackModel.getTodayRunningTime());
                    holder.tvSpeed.setText(CustomUtil.isEmpty(trackModel.getSpeed(), "0") + " km/hr");
                    // String concatenation turns a null driver name or vehicle number into the
                    // text "null".
                    holder.tvTitle.setText(trackModel.getDriverName() + " " + trackModel.getVehicleNumber());
                    holder.cvVL.setVisibility(View.VISIBLE);

                    holder.ibPullDown.setVisibility(View.VISIBLE);
                    holder.ibNavigate.setVisibility(View.VISIBLE);
                    holder.ibShare.setVisibility(View.VISIBLE);
                } else if ("false".equalsIgnoreCase(trackModel.getStatus())) {
                    holder.llDetails.setVisibility(View.GONE);
                    holder.llMessage.setVisibility(View.VISIBLE);
                    holder.tvMessage.setText(trackModel.getMessage());
                    holder.ivNVehicle.setImageResource(R.drawable.ic_car_gray);
                    holder.ivNPower.setImageResource(R.drawable.ic_no_power);
                    holder.ivNNetwork.setImageResource(R.drawable.ic_no_network);
                    holder.ivNIgnition.setImageResource(R.drawable.ic_no_ignition);
                    holder.tvTitle.setText(trackModel.getDriverName() + " " + trackModel.getVehicleNumber());
                    holder.ibPullDown.setVisibility(View.GONE);
                    holder.ibNavigate.setVisibility(View.GONE);
                    holder.ibShare.setVisibility(View.GONE);
                    holder.cvVL.setVisibility(View.VISIBLE);
                }
                // Replaces the listener from the holder's previous bind, so the click reports this
                // bind's position.
                holder.llParent.setOnClickListener(null);
                holder.llParent.setOnClickListener(v -> listenerVehicleListAdapter.onItemClick(position, v));

                // This runs after both branches, so the pull-down button ends up GONE even where
                // the "true" branch made it VISIBLE.
                holder.ibPullDown.setVisibility(View.GONE);
                holder.ibNavigate.setOnClickListener(null);
                holder.ibNavigate.setOnClickListener(view -> {
                    // Builds a maps query of the form q=loc:lat,lng followed by a bracketed driver
                    // and vehicle label. For example, 12.9 and 77.6 become q=loc:12.9,77.6 (Name
                    // KA01).
                    String geoUri = "http://maps.google.com/maps?q=loc:" + trackModel.getLatitude() + "," + trackModel.getLongitude() + " (" + trackModel.getDriverName() + " " + trackModel.getVehicleNumber() + ")";
                    // An ACTION_VIEW intent on the http URI lets the system pick a map app or
                    // browser to handle it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                    context.startActivity(intent);

                });
                holder.ibShare.setOnClickListener(null);
                holder.ibShare.setOnClickListener(view -> {
                    // Repeats the fields shown on the card, one "Label : value" line each, with
                    // the title on the first line.
                    String textToShare = trackModel.getDriverName() + " " + trackModel.getVehicleNumber() + "\n" +
                            "Location : " + trackModel.getLocation() + "\n" +
                            "Max Speed : " + trackModel.getMaxSpeed() + "\n" +
                            "Speed : " + CustomUtil.isEmpty(trackModel.getSpeed(), "0") + " km/hr\n" +
                            "Avg Speed : " + trackModel.getAvgSpeed() + "\n" +
                            "Date Time : " + trackModel.getSignalDateTime() + "\n" +
                            "Today Idle Time : " + trackModel.getTodayIdleTime() + "\n" +
                            "Today KM : " + trackModel.getTodayKM() + "\n" +
                            "Running Time : " + trackModel.getTodayRunningTime() + "\n" +
                            "Status : " + trackModel.getVehicleStatus();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Vehicle Information");
                    share.putExtra(Intent.EXTRA_TEXT, textToShare);
                    // Wrapping the intent in a chooser makes the user pick a target app each time.
                    context.startActivity(Intent.createChooser(share, "Share Vehicle Information"));
                });
            }
        } catch (Exception e) {
            // Any exception while binding, including a bad GSM number, hides the whole card
            // instead of showing partial data, and the message is passed to CustomUtil.log.
            holder.cvVL.setVisibility(View.GONE);
            CustomUtil.log("Error: " + e);
        }
    }


    @Override
    public int getItemCount() {
        // trackModelList is dereferenced here without a null check.
        return trackModelList.size();
    }

    /**
     * Whitespace-only strings count as empty, because the value is trimmed before the check.
     */
    private boolean noNullOrEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's preferences field.
     */
    class ViewHolderVehicleList extends RecyclerView.ViewHolder {
        LinearLayout llParent, llMaxSpeed, llTodayIdleTime, llTodayRunTime, llStatus,
                llTodayKM, llDistanceTime, llLocation, llSpeed, llDetails, llMessage;
        ImageButton ibNavigate, ibShare, ibPullDown;
        ImageView ivAC, ivNVehicle, ivNNetwork, ivNPower, ivNIgnition;
        CardView cvVL;
        TextView tvDateTime, tvTodayKM, tvTodayRunTime, tvTodayIdleTime, tvSpeed, tvAvgSpeed,
                tvMaxSpeed, tvStatus, tvLocation, tvTitle, tvMessage;

        ViewHolderVehicleList(View view) {
            super(view);
            tvDateTime = view.findViewById(R.id.item_vl_date_time);
            tvTodayKM = view.findViewById(R.id.item_vl_today_km);
            tvTodayRunTime = view.findViewById(R.id.item_vl_today_running);
            tvTodayIdleTime = view.findViewById(R.id.item_vl_today_idle);
            tvSpeed = view.findViewById(R.id.item_vl_speed);
            tvAvgSpeed = view.findViewById(R.id.item_vl_avg_speed);
            tvMaxSpeed = view.findViewById(R.id.item_vl_max_speed);
            tvStatus = view.findViewById(R.id.item_vl_status);
            tvLocation = view.findViewById(R.id.item_vl_Location);
            tvTitle = view.findViewById(R.id.item_vl_title);
            tvMessage = view.findViewById(R.id.item_vl_message);
            llTodayKM = view.findViewById(R.id.ll_item_vl_today_km);
            llMaxSpeed = view.findViewById(R.id.ll_item_vl_max_speed);
            llTodayIdleTime = view.findViewById(R.id.ll_item_vl_today_idle);
            llTodayRunTime = view.findViewById(R.id.ll_item_vl_today_running);
            llStatus = view.findViewById(R.id.ll_item_vl_status);
            ivNNetwork = view.findViewById(R.id.vl_iv_network);
            ivNIgnition = view.findViewById(R.id.vl_iv_ignition);
            ivNPower = view.findViewById(R.id.vl_iv_power);
            ivAC = view.findViewById(R.id.vl_iv_ac);
            ivNVehicle = view.findViewById(R.id.vl_iv_vehicle);
            cvVL = view.findViewById(R.id.vl_cv);
            llMessage = view.findViewById(R.id.item_vl_ll_message);
            llDetails = view.findViewById(R.id.item_vl_ll_details);
            ibNavigate = view.findViewById(R.id.vl_bt_map);
            ibShare = view.findViewById(R.id.vl_bt_share);
            ibPullDown = view.findViewById(R.id.vl_bt_pull);
            llParent = view.findViewById(R.id.item_vl_parent);
            llSpeed = view.findViewById(R.id.ll_item_vl_speed);
            llDistanceTime = view.findViewById(R.id.ll_item_vl_distance_time);
            llLocation = view.findViewById(R.id.ll_item_vl_location);

            // A missing key and a stored false both hide the row. LS1 controls max speed, LS2
            // today's KM, LS3 idle time, LS4 running time and LS5 status. These rows are set only
            // here, at holder creation, and onBindViewHolder never changes them.
            if (preferences.contains("LS1") && preferences.getBoolean("LS1", false)) {
                llMaxSpeed.setVisibility(View.VISIBLE);
            } else {
                llMaxSpeed.setVisibility(View.GONE);
            }
            if (preferences.contains("LS2") && preferences.getBoolean("LS2", false)) {
                llTodayKM.setVisibility(View.VISIBLE);
            } else {
                llTodayKM.setVisibility(View.GONE);
            }
            if (preferences.contains("LS3") && preferences.getBoolean("LS3", false)) {
                llTodayIdleTime.setVisibility(View.VISIBLE);
            } else {
                llTodayIdleTime.setVisibility(View.GONE);
            }
            if (preferences.contains("LS4") && preferences.getBoolean("LS4", false)) {
                llTodayRunTime.setVisibility(View.VISIBLE);
            } else {
                llTodayRunTime.setVisibility(View.GONE);
            }
            if (preferences.contains("LS5") && preferences.getBoolean("LS5", false)) {
                llStatus.setVisibility(View.VISIBLE);
            } else {
                llStatus.setVisibility(View.GONE);
            }
        }
    }

}
