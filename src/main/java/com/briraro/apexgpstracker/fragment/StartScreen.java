/*
 * Lets the user choose the screen the app opens on (Dashboard, Vehicle or Track), stored as a
 * string under "start_screen" in the preferences from Preference.getPreference. The saved value is
 * read to pre-check one radio button. Every later check change is written back at once, and the
 * Close button only dismisses.
 */
package com.briraro.apexgpstracker.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.support.Preference;

public class StartScreen extends DialogFragment {
    RadioButton dashboard;
    RadioButton vehicleStatus;
    RadioButton track;
    private RadioGroup startGroup;
    private SharedPreferences prefs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_start_screen, null);


        startGroup = v.findViewById(R.id.startRG);
        dashboard=v.findViewById(R.id.display_dashboard);
        vehicleStatus=v.findViewById(R.id.dispaly_vehicle);
        track=v.findViewById(R.id.display_track);
        prefs = Preference.getPreference(getContext(), true);
        // Matching ignores case. A missing key or any other stored value leaves all three buttons
        // unchecked.
        if (prefs.contains("start_screen")){
            String st=prefs.getString("start_screen","");
            if (st.equalsIgnoreCase("Dashboard")){
                dashboard.setChecked(true);
            }else if (st.equalsIgnoreCase("Vehicle")){
                vehicleStatus.setChecked(true);
            }else if (st.equalsIgnoreCase("Track")){
                track.setChecked(true);
            }
        }





        // The listener is attached after the saved choice is restored, so restoring the check does
        // not cause a write.
        startGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == dashboard.getId()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("start_screen", "Dashboard");
                    // commit writes synchronously, so the choice is saved the moment it is tapped,
                    // before Close is pressed.
                    editor.commit();
                } else if(checkedId == vehicleStatus.getId()){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("start_screen", "Vehicle");
                    editor.commit();
                }else if(checkedId == track.getId()){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("start_screen", "Track");
                    editor.commit();
                }

            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Startup Screen")
                .setView(v)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                }).create();

        // Back key and outside taps are turned off on the dialog, leaving Close as the way out.
        // The choice is already saved by then, so closing needs no save step.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
