/*
 * Static helpers shared by the app's screens: debug logging, a single modal message dialog,
 * empty-string checks, fonts and colored text, date reformatting, a map marker bitmap rendered
 * from an inflated layout, a connectivity check with a matching snackbar, and a splitter for
 * hour:minute:second text. The only state kept between calls is the dialog reference, which
 * showAlert replaces and the OK button clears. Several helpers cast their Context to Activity, so
 * callers must pass an Activity to those.
 */
package com.briraro.apexgpstracker.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.material.snackbar.Snackbar;
import com.briraro.apexgpstracker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomUtil {
    /**
     * Dialog currently shown by showAlert, kept so the next call can dismiss it first; the OK
     * button sets it back to null.
     */
    static AlertDialog mDialog;
    public static boolean NETWORK_STATUS = true;

    public static void log(String message) {
        Log.d("APEX_SECURE", message);
    }

    public static void showAlert(Context context, String message) {
        // Showing a dialog on a finishing Activity can fail, so the message is dropped instead;
        // non-Activity contexts skip this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only one message dialog stays open: one still on screen is dismissed before the new one
        // replaces it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Not cancelable, so back presses and outside taps leave it open; only OK closes it and
        // clears the shared reference.
        mDialog = new AlertDialog.Builder(context)
                .setTitle("Message")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDialog =null;

                    }
                })
                .show();
    }

    /**
     * Null, the empty string and the literal text "null" in any case count as empty; "NULL" gives
     * true, but " " gives false because whitespace is not trimmed.
     */
    public static boolean isEmpty(String value) {
        return value == null || "".equals(value) || "null".equalsIgnoreCase(value);
    }

    /**
     * Falls back to defaultValue for anything the one-argument check calls empty; ("null", "-")
     * gives "-".
     */
    public static String isEmpty(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    /**
     * Loads the typeface from app assets on every call; a missing asset file makes creation throw.
     */
    public static void setDoHyeonFont(TextView textView, Activity activity) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                "fonts/do_hyeon_regular.ttf");
        textView.setTypeface(typeface);
    }

    public static void setSansPro(TextView textView, Activity activity) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                "fonts/sourcesanspro_bold.ttf");
        textView.setTypeface(typeface);
    }

    public static void setErrorMessage(Context context,
                                       EditText control, String errorMessage) {
        // Holds the resolved color value itself, not a resource id; context must be an Activity or
        // the cast throws.
        int titleColorID = ((Activity) context).getResources().getColor(R.color.titleTextColor);
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(
                (titleColorID));
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
                errorMessage);
        // The span runs from 0 to the message length, so the whole error text takes the color.
        ssbuilder.setSpan(fgcspan, 0, errorMessage.length(), 0);
        control.setError(ssbuilder);
    }

    public static void changeTitle(Activity activity, String title) {
        Spannable text = new SpannableString(title);
        text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.titleTextColor)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        activity.setTitle(text);
    }

    /**
     * Parses with the source pattern and reprints with the destination pattern, both in the
     * default locale and time zone; source "yyyy-MM-dd HH:mm" with destination "HH:mm" keeps only
     * the time. Unparseable text returns an empty string, but an invalid pattern throws from the
     * constructor because only ParseException is caught.
     */
    public static String formatDateTime(String sourceFmt,
                                        String destinationFmt, String strDate) {
        SimpleDateFormat sdfSource = new SimpleDateFormat(sourceFmt);
        Date date;
        try {
            date = sdfSource.parse(strDate);
            SimpleDateFormat sdfDestination = new SimpleDateFormat(destinationFmt);
            return sdfDestination.format(date);
        } catch (ParseException e) {
            return "";
        }
    }


    /**
     * Renders a map marker icon from an inflated layout showing a car image and caption; ctx must
     * be an Activity for the inflater cast.
     */
    public static BitmapDescriptor getCarImage(Context ctx, int colorCode, String title) {

        LinearLayout mMarkerLayout = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.map_icon_layout, null, false);
        ImageView carImage = mMarkerLayout.findViewById(R.id.car_image);
        // Codes 0 to 3 pick green, yellow, red and gray; any other value keeps whatever image the
        // layout itself declares.
        if (colorCode == 0)
            carImage.setImageResource(R.drawable.ic_green_car);
        else if (colorCode == 1)
            carImage.setImageResource(R.drawable.ic_yellow_car);
        else if (colorCode == 2)
            carImage.setImageResource(R.drawable.ic_red_car);
        else if (colorCode == 3)
            carImage.setImageResource(R.drawable.ic_car_gray);

        TextView carTitle = mMarkerLayout.findViewById(R.id.car_title);
        carTitle.setText(title);

        // The view is never attached to a window, so it is measured and laid out by hand;
        // UNSPECIFIED lets it take its natural size, such as a width that fits a long title.
        mMarkerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without this layout pass the view has no size, so there would be nothing to draw into
        // the cache.
        mMarkerLayout.layout(0, 0, mMarkerLayout.getMeasuredWidth(), mMarkerLayout
                .getMeasuredHeight());

        mMarkerLayout.setDrawingCacheEnabled(true);
        mMarkerLayout.buildDrawingCache();

        return BitmapDescriptorFactory.fromBitmap(mMarkerLayout.getDrawingCache());
    }

    /**
     * True only when an active network exists and its type is Wi-Fi or mobile; no network, or any
     * other type such as Ethernet, gives false. Only the type is checked, not whether the network
     * is fully connected.
     */
    public static boolean getNetConnectionStatus(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        if (isConnected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }

        }
        return false;
    }


    /**
     * Shows a red, long-duration snackbar only when connected is false; when true, one is built
     * with an empty message and never shown.
     */
    public static void showSnackBar(boolean connected, CoordinatorLayout layout, Activity activity) {
        /*
        SNACK BAR
         */
        String message;
        if (!connected) {
            message = "No Internet Connection";
        } else {
            message = "";
        }

        Snackbar snackbar = Snackbar
                .make(layout, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(activity.getResources().getColor(R.color.white));

        if (!connected) {
            sbView.setBackgroundColor(activity.getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    /**
     * Returns [hours, minutes, seconds] from colon-separated text; a missing or non-integer part
     * stays 0, so "5:30" gives [5, 30, 0] and "5:xx:9" gives [5, 0, 9]. Parts after the third are
     * ignored, and customText must not be null.
     */
    public static int[] splitTime(String customText) {
        int[] time = new int[3];

        String delimiter = ":";
        // split drops trailing empty parts, so "7::" gives [7, 0, 0]; empty input yields one empty
        // part that fails to parse and stays 0.
        String[] tempSplit = customText.split(delimiter);
        //Splitting data into hour,minute and seconds
        if (tempSplit.length > 0) {
            try {
                time[0] = time[0] + Integer.parseInt(tempSplit[0]);
            } catch (NumberFormatException ex) {
                time[0] += 0;
            }
        } else
            time[0] += 0;
        if (tempSplit.length > 1) {
            try {
                time[1] = time[1] + Integer.parseInt(tempSplit[1]);
            } catch (NumberFormatException ex) {
                time[1] += 0;
            }
        } else
            time[1] += 0;
        if (tempSplit.length > 2) {
            try {
                time[2] = time[2] + Integer.parseInt(tempSplit[2]);
            } catch (NumberFormatException ex) {
                time[2] += 0;
            }
        } else
            time[2] += 0;

        return time;
    }

}
