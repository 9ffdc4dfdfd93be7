/*
 * Shows a switch for the map's traffic layer, set from preferences, and saves each toggle at once.
 * There is no save step, and Close only closes the dialog.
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
 * Dialog with the map's traffic-layer switch, written straight to preferences.
 */
public class MapSettings extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_map_settings, null);

        final SharedPreferences prefs = Preference.getPreference(getContext(), true);
        Switch traffic = view.findViewById(R.id.map_traffic);
        traffic.setChecked(prefs.getBoolean(Key.TRAFFIC_LAYER, false));
        traffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // commit() writes synchronously, so the value is stored before the dialog can
                // close; Map reads it again only when its map is next ready.
                prefs.edit().putBoolean(Key.TRAFFIC_LAYER, b).commit();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Map Settings")
                .setView(view)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    // An AlertDialog button dismisses the dialog after its listener runs, so this
                    // empty handler still closes it.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
