/*
 * Hands out SharedPreferences files through a lazily created singleton that keeps the first
 * Context it receives and ignores later ones. Callers ask either for the common "gps_tracker" file
 * or for a per-user file whose name suffix is read from that common file's "userpref" key.
 */
package com.briraro.apexgpstracker.support;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    private static Preference pref;
    private Context context = null;

    private Preference() {

    }

    private Preference(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPreference(Context context, boolean isSharedPref) {
        if (pref == null) {
            pref = new Preference(context);
        }
        if (isSharedPref) {
            return pref.getDefaultSharedPreferences();
        } else {
            SharedPreferences preferences = pref.getDefaultSharedPreferences();
            // With no stored value, the name becomes the prefix plus a trailing underscore.
            String userpref = preferences.getString("userpref", "");
            return pref.getUserSharedPreferences(userpref);
        }
    }

    private SharedPreferences getDefaultSharedPreferences() {
        return context.getSharedPreferences("gps_tracker", Context.MODE_PRIVATE);
    }

    private SharedPreferences getUserSharedPreferences(String sharedPrefName) {
        return context.getSharedPreferences("gps_tracker_" + sharedPrefName, Context.MODE_PRIVATE);
    }
}
