/*
 * Lists the settings entries and sends each tap either to a full-screen fragment swapped into the
 * home content frame or to a dialog fragment. The account entry is hidden when the view is built,
 * so start/stop is the full-screen entry a user can reach. Password, map, port, alert and
 * startup-screen open as dialogs. Each dialog is shown under a fixed tag, and a fragment already
 * holding that tag is removed first. Building the view also checks the settings item in the
 * navigation drawer and sets the toolbar title.
 */
package com.briraro.apexgpstracker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.support.CustomUtil;

public class Settings extends Fragment implements View.OnClickListener {
    LinearLayout llAccount;
    LinearLayout llChangePassword;
    LinearLayout llStartStop;
    LinearLayout llMap;
    LinearLayout llPort;
    LinearLayout llAlert;
    LinearLayout llStartScreen;

    /**
     * Static, so it is shared by every Settings instance and outlives any single view. It is
     * reassigned from getContext() each time a view is created.
     */
    static Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        // The hosting activity must contain a NavigationView with id nav_view, or setCheckedItem
        // is called on null.
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_settings);

        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_settings));

        llAccount = view.findViewById(R.id.setting_ll_account);
        llChangePassword = view.findViewById(R.id.setting_ll_change_password);
        llStartStop = view.findViewById(R.id.setting_ll_start_stop);
        llMap = view.findViewById(R.id.setting_ll_map);
        llPort = view.findViewById(R.id.setting_ll_port);
        llAlert = view.findViewById(R.id.setting_ll_alert);
        llStartScreen = view.findViewById(R.id.setting_ll_startup_screen);

        llAccount.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);
        llStartStop.setOnClickListener(this);
        llMap.setOnClickListener(this);
        llPort.setOnClickListener(this);
        llAlert.setOnClickListener(this);
        llStartScreen.setOnClickListener(this);

        // The click listener is still registered above, but a GONE view takes no taps, so the
        // Account branch is not reached while this stays.
        llAccount.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Stays null for dialog entries, which show themselves inside their own branch. Only
        // branches that assign it reach the transaction at the end.
        Fragment fragObj = null;
        if (view == llAccount) {
            fragObj = new Account();
        }

        if (view == llChangePassword) {
            // A fragment left under the same tag is removed before the new dialog is shown, so a
            // second tap does not keep an older password dialog behind it. Map, port, alert and
            // startup-screen repeat this pattern with their own tags.
            FragmentManager fm = getFragmentManager();
            Fragment prev = fm.findFragmentByTag("fragment_password");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }

            DialogFragment dialogFragment = new Password();
            dialogFragment.show(fm, "fragment_password");
        }

        if (view == llStartStop) {
            fragObj = new StartStop();
        }

        if (view == llMap) {
            FragmentManager fm = getFragmentManager();
            Fragment prev = fm.findFragmentByTag("fragment_map_settings");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }

            DialogFragment dialogFragment = new MapSettings();
            dialogFragment.show(fm, "fragment_map_settings");
        }

        if (view == llPort) {
            FragmentManager fm = getFragmentManager();
            Fragment prev = fm.findFragmentByTag("fragment_port");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }

            DialogFragment dialogFragment = new Port();
            dialogFragment.show(fm, "fragment_port");
        }

        if (view == llAlert) {
            FragmentManager fm = getFragmentManager();
            Fragment prev = fm.findFragmentByTag("fragment_alert");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }

            DialogFragment dialogFragment = new AlertSetting();
            dialogFragment.show(fm, "fragment_alert");
        }

        if (view == llStartScreen) {
            FragmentManager fm = getFragmentManager();
            Fragment prev = fm.findFragmentByTag("fragment_start_screen");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }

            DialogFragment dialogFragment = new StartScreen();
            dialogFragment.show(fm, "fragment_start_screen");
        }


        // Swaps the chosen screen into home_frame_content and adds it to the back stack under its
        // id as text, so Back returns to this settings list.
        if (fragObj != null) {
            FragmentTransaction trd = getActivity().getSupportFragmentManager().beginTransaction();
            trd.replace(R.id.home_frame_content, fragObj, fragObj.getTag());
            trd.addToBackStack(fragObj.getId() + "");
            trd.commit();
        }
    }
}
