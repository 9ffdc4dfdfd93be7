/*
 * Sends a start or stop command for one vehicle. Tapping the vehicle-number field opens
 * DFSearchVehicle with this fragment as listener, and getVehicleID fills the number and id fields
 * from the pick. Each button checks that a vehicle number is shown. It then hands the token, the
 * id text and the action word "Start" or "Stop" to a CallbackExecutor built with an ActionModel.
 */
package com.briraro.apexgpstracker.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.api.ISearchVehicleListener;
import com.briraro.apexgpstracker.dialog.DFSearchVehicle;
import com.briraro.apexgpstracker.model.ActionModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

public class StartStop extends Fragment implements View.OnClickListener, ISearchVehicleListener {
    private Button startButton;
    private Button stopButton;
    private TextView tvVehicleNumber;
    private TextView tvVehicleID;
    private Context context;

    /**
     * Read once from the "auth_token" preference in onViewCreated, and an empty string when the
     * key is absent. A token saved later is only seen after the view is rebuilt.
     */
    private String authorizationParam = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_stop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_stop_start));


        tvVehicleNumber = view.findViewById(R.id.rd_tv_vehicle_no);
        tvVehicleID = view.findViewById(R.id.rd_tv_vehicle_id);
        startButton = view.findViewById(R.id.bt_start);
        stopButton = view.findViewById(R.id.bt_stop);


        tvVehicleNumber.setOnClickListener(this);

        context = view.getContext();

        SharedPreferences prefs = Preference.getPreference(getContext(), true);
        authorizationParam = prefs.getString("auth_token", "");


        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {

        if (view == tvVehicleNumber) {
            FragmentManager fragmentManager = getFragmentManager();
            DFSearchVehicle dfStopStart = new DFSearchVehicle();
            dfStopStart.setListener(this);
            dfStopStart.show(fragmentManager, "DFSearchVehicle");
        } else if (view == startButton) {
            // The check looks at the visible number, but the request sends the id field.
            // getVehicleID sets both together, which keeps them paired.
            if (!CustomUtil.isEmpty(tvVehicleNumber.getText().toString())) {
                // Clears an earlier "Select Vehicle" error once a vehicle is present.
                tvVehicleNumber.setError(null);
                // A new executor is built for each tap. setFragment gives it this fragment before
                // invoke(true) is called.
                CallbackExecutor callbackExecutor = new CallbackExecutor(getContext(), new ActionModel());
                callbackExecutor.setActionData(authorizationParam,tvVehicleID.getText().toString(), "Start");
                callbackExecutor.setFragment(StartStop.this);
                callbackExecutor.invoke(true);
            } else {
                // Without a vehicle no executor is built. The error appears on the number field,
                // which the user taps to pick one.
                tvVehicleNumber.setError("Select Vehicle");
            }
        } else if (view == stopButton) {
            if (!CustomUtil.isEmpty(tvVehicleNumber.getText().toString())) {
                tvVehicleNumber.setError(null);
                CallbackExecutor callbackExecutor = new CallbackExecutor(getContext(), new ActionModel());
                callbackExecutor.setActionData(authorizationParam,tvVehicleID.getText().toString(),"Stop");
                callbackExecutor.setFragment(StartStop.this);
                callbackExecutor.invoke(true);

            } else {
                tvVehicleNumber.setError("Select Vehicle");
            }
        }

    }

    /**
     * Callback from DFSearchVehicle. The id goes to tvVehicleID for requests, and the number goes
     * to the visible field that the buttons check.
     */
    @Override
    public void getVehicleID(String id, String vehicleNo) {
        tvVehicleID.setText(id);
        tvVehicleNumber.setText(vehicleNo);
    }
}
