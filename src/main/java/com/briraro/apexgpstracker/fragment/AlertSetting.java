/*
 * Dialog with three switches for alert notification, sound and vibrate, each saved to the shared
 * preferences the moment it is toggled. A switch starts from its stored boolean when that key
 * exists; otherwise it keeps the state set in the layout. There is no separate save step, only a
 * single Close button.
 */
package com.briraro.apexgpstracker.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.support.Preference;

public class AlertSetting extends DialogFragment {

    private Switch alertNotification,alertVibrate,alertSound;
    private SharedPreferences prefs;
    private LinearLayout vibrateLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view  = inflater.inflate(R.layout.fragment_alert, null);

        alertNotification=view.findViewById(R.id.alert_notification);
        alertVibrate=view.findViewById(R.id.alert_vibrate);
        alertSound=view.findViewById(R.id.alert_sound);
        vibrateLayout=view.findViewById(R.id.alert_vibrate_frame);

        // On API level 26 and above the vibrate row is hidden, so its switch cannot be changed
        // there, but any stored value is kept.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrateLayout.setVisibility(View.GONE);
        }
        prefs= Preference.getPreference(getContext(), true);

        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a write. If the key is unset, the switch keeps its layout default instead of
        // being forced to false.
        if(prefs.contains("alert_notification")){ alertNotification.setChecked(prefs.getBoolean("alert_notification",false)); }
        alertNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("alert_notification",b);
                // commit writes synchronously, so the value is on disk before the listener
                // returns; the sound and vibrate listeners below follow the same pattern.
                edit.commit();
            }
        });
        if (prefs.contains("alert_sound")) alertSound.setChecked(prefs.getBoolean("alert_sound", false));
        alertSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("alert_sound",b);
                edit.commit();
            }
        });
        if(prefs.contains("alert_vibrate")){ alertVibrate.setChecked(prefs.getBoolean("alert_vibrate",false)); }
        alertVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("alert_vibrate",b);
                edit.commit();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Alerts")
                .setView(view)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    // Nothing to do here: the button's default behaviour closes the dialog, and
                    // the switches have already saved their values.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
