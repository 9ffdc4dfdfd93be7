/*
 * Builds a dialog that turns the vehicle port indicators on and off, pairing each preference key
 * with a switch by array position. Each switch starts from its stored flag, off when none is
 * stored, and saves on every change, so Close only dismisses. Map.showPort reads five of these
 * keys when it fills the details panel.
 */
package com.briraro.apexgpstracker.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.support.Preference;

/**
 * Dialog of one switch per port indicator; each change is written straight to preferences under
 * the port's key.
 */
public class Port extends DialogFragment {

    /**
     * Order must match PORT_IDS.
     */
    private static final String[] PORTS = {Key.IGNITION, Key.GMS, Key.AC, Key.DOOR, Key.GPS, Key.POWER, Key.FUEL};
    /**
     * Seven layout switch ids; the id at index i belongs to the key at PORTS[i].
     */
    private static final int[] PORT_IDS = {R.id.port_ignition, R.id.port_gms, R.id.port_ac, R.id.port_door,
            R.id.port_gps, R.id.port_power, R.id.port_fuel};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_port, null);

        final SharedPreferences prefs = Preference.getPreference(getContext(), true);
        for (int i = 0; i < PORTS.length; i++) {
            // The key is copied into a final local so each listener writes its own port, since the
            // loop index cannot be captured by the inner class.
            final String port = PORTS[i];
            Switch portSwitch = view.findViewById(PORT_IDS[i]);
            portSwitch.setChecked(prefs.getBoolean(port, false));
            portSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // commit() writes synchronously; the map panel picks up the new value the next
                    // time it is filled.
                    prefs.edit().putBoolean(port, b).commit();
                }
            });
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Port Settings")
                .setView(view)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
