/*
 * Shows tracked vehicles as a list, filtered by a search box and five status buttons, and
 * refreshes the data on a timer while the screen is visible. The filter state is the search text
 * plus the highlighted button held in btn_unfocus. Search edits and button taps both go through
 * updateVehicleList, which rebuilds the shown rows from Key.Holder.vehicleTrackList via
 * VehicleListFilter. setTimer starts the timers in onResume and from the reload menu, and onPause
 * cancels them. Tapping a row whose status is "true" stops the timers and opens Map for that
 * vehicle.
 */
package com.briraro.apexgpstracker.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.adapter.VehicleListAdapter;
import com.briraro.apexgpstracker.config.AppConfig;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;
import com.briraro.apexgpstracker.support.VehicleListFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Vehicle extends Fragment implements View.OnClickListener, VehicleListAdapter.ListenerVehicleListAdapter {
    private RecyclerView rvVehicleList;
    private Button btn_unfocus;
    /**
     * Parallel to btn: index i holds the button found by btn_id[i]. onClick relies on this order,
     * with index 0 as the "all" filter.
     */
    private int btn_id[] = {R.id.all, R.id.moving, R.id.idling, R.id.stop, R.id.overspeed};
    private Button btn[] = new Button[5];

    VehicleListFilter vehicleListFilter;
    private List<TrackModel> trackModelList = new ArrayList<>();
    private VehicleListAdapter vehicleListAdapter;
    /**
     * Set to 15 by each refresh tick and lowered by one each second. For example, 3 becomes 2,
     * then 2 becomes 1 and is reset to 15.
     */
    int remainingTime = 0;

    /**
     * Both are java.util.Timer instances, so their tasks run on background threads rather than the
     * main thread.
     */
    private Timer myTimer, remainingTimer;
    public EditText searchVehicle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vehicle_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_vehicle_status);


        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_vehicle_list));


        rvVehicleList = view.findViewById(R.id.vl_rv);
        searchVehicle = view.findViewById(R.id.vehicle_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rvVehicleList.setLayoutManager(layoutManager);
        rvVehicleList.setItemAnimator(new DefaultItemAnimator());
        vehicleListAdapter = new VehicleListAdapter(getActivity(), trackModelList, this);
        rvVehicleList.setAdapter(vehicleListAdapter);
        for (int i = 0; i < btn.length; i++) {
            btn[i] = view.findViewById(btn_id[i]);
            btn[i].setOnClickListener(this);
        }
        vehicleListFilter = VehicleListFilter.getInstance();

        searchVehicle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads btn_unfocus to keep the current status filter. That field is assigned just
                // below, before the first user edit can arrive.
                updateVehicleList(s.toString(), btn_unfocus.getId());
            }
        });

        //initialize
        btn_unfocus = btn[0];
        // callOnClick runs onClick for the "all" button, which highlights it and fills the list
        // from the current contents of Key.Holder.vehicleTrackList.
        btn_unfocus.callOnClick();
    }


    private void setTimer() {
        // Cancelling first means a repeat call from onResume or the reload menu does not leave old
        // timers running beside the new ones.
        cancelTimer();

        remainingTimer = new Timer();
        remainingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingTime = remainingTime - 1;
                if (remainingTime == 1) {
                    remainingTime = 15;
                }

                // A tick can arrive after the fragment is detached, when getActivity() returns
                // null.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        }, 0, 1000);


        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fires immediately and then every TIMER_PERIOD_LIST, so a refresh happens as soon
                // as the screen resumes.
                remainingTime = 15;
                timerMethod();
            }
        }, 0, AppConfig.TIMER_PERIOD_LIST);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops background refreshes while the screen is not in the foreground; onResume starts
        // them again.
        cancelTimer();
    }

    void cancelTimer() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;

        }
        if (remainingTimer != null) {
            remainingTimer.cancel();
            remainingTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTimer();
    }

    @Override
    public void onItemClick(int position, View view) {
        TrackModel cur = trackModelList.get(position);
        // Only rows whose status string equals "true", ignoring case, open the map. Taps on other
        // rows do nothing.
        if (cur.getStatus().equalsIgnoreCase("true")){
            // Timers stop before leaving so no refresh runs for this list while Map is shown.
            // onResume restarts them when the user comes back.
            cancelTimer();
            Bundle b = new Bundle();
            b.putString("V_ID", cur.getVehicleID());


            Map m = new Map();
            m.setArguments(b);

            FragmentTransaction tm = getActivity().getSupportFragmentManager().beginTransaction();
            tm.replace(R.id.home_frame_content, m, m.getTag());
            tm.addToBackStack(m.getId() + "");
            ((Home) getActivity()).addFragment(m.getId());
            // The Home cast needs the hosting activity to be Home. The Map fragment is registered
            // there and named in the back stack by its id as text.
            tm.commit();

        }

    }

    private void timerMethod() {
        if (getActivity() == null) {
            return;
        }
        // The timer task runs on the Timer's background thread, so the refresh is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                refreshVehicleList();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the reload item does not
        // appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.reload, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home_menu_reload) {
            // Clearing the search fires afterTextChanged, which re-filters with the current status
            // button before the fetch is made.
            searchVehicle.setText("");
            refreshVehicleList();
            cancelTimer();
            setTimer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void refreshVehicleList() {

        CallbackExecutor callbackExecutor = new CallbackExecutor(getActivity(), new TrackModel());

        SharedPreferences prefs = Preference.getPreference(getContext(), true);
        String authorizationParam = prefs.getString("auth_token", "");

        // Requests every vehicle (Tag.ALL) with an empty second argument. This method does not
        // touch trackModelList; filtering stays in updateVehicleList.
        callbackExecutor.setVehicleData(authorizationParam, "", Tag.ALL);
        callbackExecutor.setFragment(Vehicle.this);
        callbackExecutor.invoke(true);

    }

    @Override
    public void onClick(View view) {
        // Each case highlights its button and re-filters with the current search text. Ids not
        // listed here are ignored.
        switch (view.getId()) {
            case R.id.all:
                setFocus(btn_unfocus, btn[0]);
                updateVehicleList(searchVehicle.getText().toString(), btn[0].getId());
                break;
            case R.id.moving:
                setFocus(btn_unfocus, btn[1]);
                updateVehicleList(searchVehicle.getText().toString(), btn[1].getId());
                break;
            case R.id.idling:
                setFocus(btn_unfocus, btn[2]);
                updateVehicleList(searchVehicle.getText().toString(), btn[2].getId());
                break;
            case R.id.stop:
                setFocus(btn_unfocus, btn[3]);
                updateVehicleList(searchVehicle.getText().toString(), btn[3].getId());
                break;
            case R.id.overspeed:
                setFocus(btn_unfocus, btn[4]);
                updateVehicleList(searchVehicle.getText().toString(), btn[4].getId());
                break;
        }
    }

    private void setFocus(Button btnUnfocus, Button btnFocus) {
        if (btnUnfocus != null && btnFocus != null) {
            // The old button is reset first and the new one styled second. When both arguments are
            // the same button, it ends up highlighted.
            btnUnfocus.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
            btnUnfocus.setTextColor(getActivity().getResources().getColor(R.color.white));

            btnFocus.setBackgroundColor(getActivity().getResources().getColor(R.color.yellowPie));
            btnFocus.setTextColor(getActivity().getResources().getColor(R.color.black));

            // Stored as the active filter, which the search TextWatcher and the next setFocus call
            // both read.
            this.btn_unfocus = btnFocus;
        }
    }


    public void updateVehicleList(String key, int id) {
        // Cleared and refilled in place because this same list instance was passed to the
        // adapter's constructor. notifyDataSetChanged then redraws the rows.
        trackModelList.clear();
        trackModelList.addAll(vehicleListFilter.filterVehicle(key, id, Key.Holder.vehicleTrackList));
        vehicleListAdapter.notifyDataSetChanged();

        // For the "all" id this reapplies the all-button highlight. When that button is already
        // active, setFocus leaves it highlighted.
        if (id == R.id.all) {
            setFocus(btn_unfocus, btn[0]);
        }
    }

}
