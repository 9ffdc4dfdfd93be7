/*
 * Opens report screens from the dashboard cards and checks a stored preference flag on each tap,
 * so a changed flag takes effect on the next tap without rebuilding the view. A permitted tap
 * builds the target fragment; the Alerts card passes Event History as its report argument. The
 * fragment is then swapped into Home's content frame on the back stack, and Home is told its id.
 */
package com.briraro.apexgpstracker.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

/**
 * Start screen with two cards: Reports (flag RP) and Alerts (flag AL), the Event History report
 * with a vehicle to pick. A card whose flag is off shows the stored version message instead.
 */
public class Dashboard extends Fragment implements View.OnClickListener {
    private CardView cvReports;
    private CardView cvAlerts;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the dashboard entry in the activity's drawer and sets the toolbar title, so both
        // match this screen again when it is returned to from the back stack.
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_dashboard);
        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_dashboard));

        preferences = Preference.getPreference(getContext(), true);
        cvReports = view.findViewById(R.id.dashboard_reports);
        cvAlerts = view.findViewById(R.id.dashboard_alerts);
        cvReports.setOnClickListener(this);
        cvAlerts.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        // A flag missing from preferences reads as false, so a card stays closed until the flag is
        // stored as true.
        if (view == cvReports && preferences.getBoolean("RP", false)) {
            fragment = new Reports();
        } else if (view == cvAlerts && preferences.getBoolean("AL", false)) {
            Bundle b = new Bundle();
            b.putString(Key.REPORT, Key.REPORT_EVENT_HISTORY);
            fragment = new ReportData();
            fragment.setArguments(b);
        }

        // A null fragment means the tapped card is turned off. A blank or whitespace-only message
        // shows no alert, so the tap then does nothing.
        if (fragment == null) {
            String versionMessage = preferences.getString("VersionMessage", "");
            if (!versionMessage.trim().isEmpty())
                CustomUtil.showAlert(getActivity(), versionMessage);
            return;
        }
        // Replace swaps the dashboard out of the shared content frame, and the back-stack entry
        // lets the back key return here.
        FragmentTransaction trd = getActivity().getSupportFragmentManager().beginTransaction();
        trd.replace(R.id.home_frame_content, fragment);
        trd.addToBackStack(fragment.getId() + "");
        ((Home) getActivity()).addFragment(fragment.getId());
        trd.commit();
    }
}
