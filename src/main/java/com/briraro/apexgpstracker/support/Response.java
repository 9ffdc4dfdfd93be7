/*
 * Turns parsed server responses into app state and screen updates, through one lazily created
 * instance. Each handler usually hides the progress dialog via the CallbackExecutor. It then
 * either writes session data to SharedPreferences and the static Key.Holder, or passes the data to
 * the fragment from executor.getFragment(), but only when that fragment is the type the response
 * is for. Login stores the session and feature flags and opens Home. Logout and a successful
 * password change remove those keys, empty Key.Holder, call RetrofitService.removeInstance and
 * open Login. The context passed in must be the activity each handler casts it to (Login, Home or
 * any Activity).
 */
package com.briraro.apexgpstracker.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.activity.Login;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.dialog.DFSearchVehicle;
import com.briraro.apexgpstracker.fragment.Account;
import com.briraro.apexgpstracker.fragment.Complaint;
import com.briraro.apexgpstracker.fragment.Map;
import com.briraro.apexgpstracker.fragment.ReportData;
import com.briraro.apexgpstracker.fragment.Vehicle;
import com.briraro.apexgpstracker.model.ACReportModel;
import com.briraro.apexgpstracker.model.AccountModel;
import com.briraro.apexgpstracker.model.ActionModel;
import com.briraro.apexgpstracker.model.DriveHistoryModel;
import com.briraro.apexgpstracker.model.EventHistoryModel;
import com.briraro.apexgpstracker.model.KeyModel;
import com.briraro.apexgpstracker.model.KmHistoryModel;
import com.briraro.apexgpstracker.model.LoginModel;
import com.briraro.apexgpstracker.model.LogoutModel;
import com.briraro.apexgpstracker.model.RouteReplayModel;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.model.VehicleModel;
import com.briraro.apexgpstracker.retrofit.RetrofitService;

import java.text.DecimalFormat;
import java.util.List;

public class Response {
    /**
     * Created on the first getInstance call and then reused; the null check is unsynchronized, so
     * it yields one instance only while calls come from a single thread.
     */
    private static Response response;
    /**
     * Always three decimals, with no required integer digit: 15.75 formats as "15.750", and 0
     * formats as ".000".
     */
    static DecimalFormat numberFormat = new DecimalFormat("#.000");

    private Response() {
    }

    public static Response getInstance() {
        if (response == null) {
            response = new Response();
        }
        return response;
    }

    /**
     * Only an exact, case-sensitive status of "true" with a non-blank API_URL counts as success.
     * The context is cast to Login throughout, so this must be called with the Login activity.
     */
    public void login(LoginModel loginModel, Context context, CallbackExecutor executor) {
        if (loginModel.getStatus().equals("true") && !loginModel.getAPI_URL().trim().isEmpty()) {
            SharedPreferences pref = Preference.getPreference(context, true);
            SharedPreferences.Editor editor = pref.edit();

            // The stored token comes from the Login screen's authorization parameter, not from the
            // response.
            editor.putString("auth_token", ((Login) context).getAuthorizationParam());

            // Without remember-me the credentials are overwritten with empty strings, so values
            // saved by an earlier remembered login do not survive.
            if (((Login) context).isRememberMe()) {
                editor.putString("username", ((Login) context).getUsername());
                editor.putString("password", ((Login) context).getPassword());
            } else {
                editor.putString("username", "");
                editor.putString("password", "");
            }
            // "userpref" keeps the username whether or not remember-me is set.
            editor.putString("userpref", ((Login) context).getUsername());
            // Each flag from the response is stored under its short key. removeRegisteredKeys and
            // updatePasswordStatus remove these keys again, but not "alert_notification", the
            // credentials or "VersionMessage".
            editor.putBoolean("LS", loginModel.isINDICATOR_LIVE_STATUS());
            editor.putBoolean("VM", loginModel.isINDICATOR_VIEW_MAP());
            editor.putBoolean("RR", loginModel.isINDICATOR_ROUTE_REPLAY());
            editor.putBoolean("RP", loginModel.isINDICATOR_REPORTS());
            editor.putBoolean("AL", loginModel.isINDICATOR_ALERTS());
            editor.putBoolean("CP", loginModel.isINDICATOR_COMPLAINTS());
            editor.putBoolean("ST", loginModel.isINDICATOR_SETTING());
            editor.putBoolean("LO", loginModel.isINDICATOR_LOGOUT());
            editor.putBoolean("alert_notification", loginModel.isINDICATOR_NOTIFICATION());

            editor.putBoolean("LS1", loginModel.isINDICATOR_LS_MAX_SPEED());
            editor.putBoolean("LS2", loginModel.isINDICATOR_LS_DISTANCE());
            editor.putBoolean("LS3", loginModel.isINDICATOR_LS_IDLE_TIME());
            editor.putBoolean("LS4", loginModel.isINDICATOR_LS_RUNNING_TIME());
            editor.putBoolean("LS5", loginModel.isINDICATOR_LS_STATUS());

            editor.putBoolean("VM1", loginModel.isINDICATOR_VM_MAX_SPEED());
            editor.putBoolean("VM2", loginModel.isINDICATOR_VM_AVG_SPEED());
            editor.putBoolean("VM3", loginModel.isINDICATOR_VM_RUNNING_TIME());
            editor.putBoolean("VM4", loginModel.isINDICATOR_VM_IDLE_TIME());
            editor.putBoolean("VM5", loginModel.isINDICATOR_VM_TODAY_KM());
            editor.putBoolean("VM6", loginModel.isINDICATOR_VM_ALERT());
            editor.putBoolean("VM7", loginModel.isINDICATOR_VM_PLAYBACK());
            editor.putBoolean("VM8", loginModel.isINDICATOR_VM_DRIVER());

            editor.putString("VersionMessage", loginModel.getVERSION_MESSAGE());
            editor.putString("APIUrl", loginModel.getAPI_URL());
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // defaultSetting and Home already read the new values.
            editor.apply();

            ((Login) context).defaultSetting();

            // The dialog is hidden before Home starts and Login finishes, so it is not left
            // attached to a finishing activity.
            Intent intent = new Intent(context, Home.class);
            executor.hideProgressDialog();
            context.startActivity(intent);
            ((Login) context).finish();

            // Called only after the new APIUrl is stored, so the next RetrofitService request does
            // not reuse the instance held before login.
            RetrofitService.removeInstance();


        } else if (!loginModel.getStatus().trim().isEmpty() && !loginModel.getStatus().equalsIgnoreCase("false")
                && !loginModel.getStatus().equalsIgnoreCase("0")) {
            // Reached when the status is non-blank and neither "false" nor "0" (any case). For
            // example, status "true" with API_URL "  " fails the first test and lands here, as
            // does "TRUE".
            executor.hideProgressDialog();
            CustomUtil.showAlert(context, "Something went wrong");
        } else {
            // Covers an empty status, "false" and "0" in any case: for example "False" shows the
            // credential message.
            executor.hideProgressDialog();
            CustomUtil.showAlert(context, "Invalid login credential");
        }
    }

    /**
     * The flag is true only when the server answers "true" (any case) and the executor reports a
     * valid FCM token. Otherwise false is written explicitly, so a true left from an earlier
     * registration is replaced.
     */
    public void setRegisteredKeyStatus(KeyModel keyModel, Context context, CallbackExecutor executor) {
        SharedPreferences.Editor editor = Preference.getPreference(context, true).edit();
        if (keyModel.getStatus().equalsIgnoreCase("true") && executor.isValidFCMToken()) {
            editor.putBoolean("REGISTERED_FOR_NOTIFICATION", true);
        } else {
            editor.putBoolean("REGISTERED_FOR_NOTIFICATION", false);
        }
        editor.apply();
        executor.hideProgressDialog();
    }

    /**
     * Clears the session only when the stored "LO" flag is true. Otherwise it shows the saved
     * VersionMessage, if there is one, and with neither it does nothing visible.
     */
    public void removeRegisteredKeys(LogoutModel response, Context context, CallbackExecutor executor) {
        CustomUtil.log("logout success..." + response.getStatus());

        String alertMessage = "";
        SharedPreferences pref = Preference.getPreference(context, true);
        // VersionMessage is read before any keys are removed, and is not among the keys removed
        // below.
        if (pref.contains("VersionMessage") && !pref.getString("VersionMessage", "").isEmpty()) {
            alertMessage = pref.getString("VersionMessage", "");
        }

        // "LO" is written at login; if it is absent, the default false skips the session reset.
        if (pref.contains("LO") && pref.getBoolean("LO", false)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove("auth_token");
            editor.remove("REGISTERED_FOR_NOTIFICATION");

            editor.remove("LS");
            editor.remove("VM");
            editor.remove("RR");
            editor.remove("RP");
            editor.remove("AL");
            editor.remove("CP");
            editor.remove("ST");
            editor.remove("LO");
            editor.remove("NO");

            editor.remove("LS1");
            editor.remove("LS2");
            editor.remove("LS3");
            editor.remove("LS4");
            editor.remove("LS5");

            editor.remove("VM1");
            editor.remove("VM2");
            editor.remove("VM3");
            editor.remove("VM4");
            editor.remove("VM5");
            editor.remove("VM6");
            editor.remove("VM7");
            editor.remove("VM8");
            editor.remove("APIUrl");
            editor.apply();

            // clear() empties the list objects Key.Holder holds. Those are the same lists
            // updateVehicleList and updateTrackedVehicleList stored without copying, so any other
            // holder of them sees them empty too.
            Key.Holder.ALERT_TOKEN = "";
            Key.Holder.replayModel = null;
            Key.Holder.vehicleModelList.clear();
            Key.Holder.vehicleTrackList.clear();

            // Login is started before the current activity finishes, so the task never has no
            // activity showing.
            Intent intent = new Intent(context, Login.class);
            context.startActivity(intent);
            ((Activity) context).finish();

            // Done last, after the stored APIUrl has been removed.
            RetrofitService.removeInstance();

        } else if (!alertMessage.trim().isEmpty()) {
            CustomUtil.showAlert(context, alertMessage);
        }
    }

    /**
     * Only a Map fragment receives the single track; for any other fragment the response only
     * hides the dialog.
     */
    public void updateSingleTrackedVehicle(TrackModel trackModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof Map) {
            ((Map) fragment).setTrackList(trackModel);
        }
    }

    /**
     * The received list itself is stored in Key.Holder before dispatch, so every screen reads the
     * latest tracks. instanceof is false for null, so with no fragment only the store and dialog
     * hiding happen.
     */
    public void updateTrackedVehicleList(List<TrackModel> trackList, Context context, CallbackExecutor executor) {
        Key.Holder.vehicleTrackList = trackList;
        Fragment fragment = executor.getFragment();
        executor.hideProgressDialog();
        // Clears the search box first, then redraws with an empty search and R.id.all, which in
        // VehicleListFilter gives every valid vehicle sorted by colour.
        if (fragment instanceof Vehicle) {
            ((Vehicle) executor.getFragment()).searchVehicle.setText("");
            ((Vehicle) executor.getFragment()).updateVehicleList("", R.id.all);// update vehicle list

        } else if (fragment instanceof DFSearchVehicle) {
            ((DFSearchVehicle) executor.getFragment()).setVehicleList(trackList);  // update dialog vehicle list

        } else if (fragment != null && fragment instanceof Map) {
            // Map.startCall runs only when this response did not come from the repeater, so
            // repeated responses do not start it again; the track list is passed to Map either
            // way.
            if (!executor.isRepeater()) {
                ((Map) fragment).startCall();
            }

            ((Map) fragment).setTrackList(trackList);
        }
    }

    /**
     * The vehicle is not stored or shown; the only effect is hiding the dialog.
     */
    public void updateSingleVehicle(VehicleModel vehicleModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
    }

    /**
     * Stores the received list itself, not a copy.
     */
    public void updateVehicleList(List<VehicleModel> vehicleModelList, Context context, CallbackExecutor executor) {
        Key.Holder.vehicleModelList = vehicleModelList;
        executor.hideProgressDialog();
    }

    /**
     * Shows one KM history model, the sum of its TotalKM values, and its summed idle and running
     * times. Nothing happens unless the current fragment is ReportData.
     */
    public void updateKmHistory(KmHistoryModel kmHistoryModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            if (kmHistoryModel.getStatus().equalsIgnoreCase("true")) {
                double total = 0;
                ReportData kmHistoryFragment = (ReportData) fragment;
                // The adapter reads kmHistoryModelList, so it is replaced with this single model
                // before notifyDataSetChanged.
                kmHistoryFragment.kmHistoryModelList.clear();
                kmHistoryFragment.kmHistoryModelList.add(kmHistoryModel);
                // These defaults are shown when there are no logs.
                String todayTotalRunningTime = "00:00:00";
                String todaysTotalIdleTime = "00:00:00";

                if (kmHistoryModel.getDeviceKMLogs() != null && kmHistoryModel.getDeviceKMLogs().size() > 0 && kmHistoryModel.getStatus().equalsIgnoreCase("true")) {
                    for (int i = 0; i < kmHistoryModel.getDeviceKMLogs().size(); i++) {
                        // Null or blank TotalKM entries are skipped. Any other text goes to
                        // Double.valueOf, which throws NumberFormatException if it is not a
                        // number. Example: "12.5", "", "3.25" gives a total of 15.75, shown as
                        // "15.750".
                        if (kmHistoryModel.getDeviceKMLogs().get(i).getTotalKM() != null && !kmHistoryModel.getDeviceKMLogs().get(i).getTotalKM().trim().isEmpty()) {
                            total = total + Double.valueOf(kmHistoryModel.getDeviceKMLogs().get(i).getTotalKM());
                        }
                    }

                    int h = 0, m = 0, s = 0;
                    if (kmHistoryModel.getDeviceKMLogs() != null) {
                        // sum the idle times as hours, minutes and seconds, then carry overflow upwards
                        int tm = 0;
                        int ts = 0;
                        int th = 0;
                        for (int i = 0; i < kmHistoryModel.getDeviceKMLogs().size(); i++) {
                            String time = kmHistoryModel.getDeviceKMLogs().get(i).getTodayIdleTime();
                            if (time != null && !time.isEmpty()) {
                                int[] temp = CustomUtil.splitTime(time);
                                th += temp[0];
                                tm += temp[1];
                                ts += temp[2];
                            }
                        }
                        // Seconds carry into minutes, and minutes into hours, with splitTime's
                        // result used as [hours, minutes, seconds]. Example: "01:50:40" and
                        // "00:20:30" give th=1, tm=70, ts=70, so mnts=71, s=10, h=2 and m=11,
                        // which prints as "02:11:10".
                        int mnts = tm + (ts / 60);
                        s = ts % 60;
                        h = th + (mnts / 60);
                        m = mnts % 60;

                        // %02d pads to two digits but does not truncate: 123 hours prints as
                        // "123".
                        todaysTotalIdleTime = String.format("%02d", h);
                        todaysTotalIdleTime += ":" + String.format("%02d", m);
                        todaysTotalIdleTime += ":" + String.format("%02d", s);

                        // The shared h, m and s are reset so the running-time sum starts from
                        // zero, not from the idle result.
                        h = 0;
                        m = 0;
                        s = 0;
                        int tRunning_m = 0;
                        int tRunning_s = 0;
                        int tRunning_h = 0;
                        for (int i = 0; i < kmHistoryModel.getDeviceKMLogs().size(); i++) {
                            String time = kmHistoryModel.getDeviceKMLogs().get(i).getTodayRunningTime();
                            if (time != null && !time.isEmpty()) {
                                int[] temp = CustomUtil.splitTime(time);
                                tRunning_h += temp[0];
                                tRunning_m += temp[1];
                                tRunning_s += temp[2];
                            }
                        }
                        // Same carry as for idle time: running times "00:45:50" and "00:30:20"
                        // give 01:16:10.
                        int mnts_running = tRunning_m + (tRunning_s / 60);
                        s = tRunning_s % 60;
                        h = tRunning_h + (mnts_running / 60);
                        m = mnts_running % 60;


                        String h_str = String.format("%02d", h);
                        String m_str = String.format("%02d", m);
                        String s_str = String.format("%02d", s);
                        todayTotalRunningTime = h_str + ":" + m_str + ":" + s_str;
                    }

                }

                // Totals are set before the adapter refresh, so the header and list change
                // together.
                kmHistoryFragment.setTotalKM(numberFormat.format(total));
                kmHistoryFragment.setTvTotalRunningTime(todayTotalRunningTime);
                kmHistoryFragment.setTvTotalIdleTime(todaysTotalIdleTime);
                kmHistoryFragment.kmListAdapter.notifyDataSetChanged();
            } else {
                showStatusFalseMsg(context, kmHistoryModel.getMessage());
            }
        }
    }

    /**
     * Replaces the list with every received model and calls setList(true) before the refresh;
     * updateKmHistory does not call setList. There is no status check here.
     */
    public void updateKmHistoryList(List<KmHistoryModel> kmHistoryListModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            ReportData kmHistoryFragment = (ReportData) fragment;
            kmHistoryFragment.kmHistoryModelList.clear();
            kmHistoryFragment.kmHistoryModelList.addAll(kmHistoryListModel);
            kmHistoryFragment.kmListAdapter.setList(true);
            kmHistoryFragment.kmListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A status of "true" (any case) replaces the list with this one model; any other status shows
     * the server message through showStatusFalseMsg.
     */
    public void updateACReport(ACReportModel acReportModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            if (acReportModel.getStatus().equalsIgnoreCase("true")) {
                ReportData acReportFragment = (ReportData) fragment;
                acReportFragment.acReportModelList.clear();
                acReportFragment.acReportModelList.add(acReportModel);
                acReportFragment.acReportListAdapter.notifyDataSetChanged();
                if (acReportModel == null) {
                    CustomUtil.showAlert(context, "No records found!");
                }
            } else {
                showStatusFalseMsg(context, acReportModel.getMessage());
            }
        }
    }

    /**
     * Like updateKmHistory, but shows only the TotalKM sum of the driving logs, using the same
     * null or blank skip and the three-decimal format.
     */
    public void updateDriveHistory(DriveHistoryModel driveHistoryModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            if (driveHistoryModel.getStatus().equalsIgnoreCase("true")) {
                double total = 0;
                ReportData driveHistoryFragment = (ReportData) fragment;
                driveHistoryFragment.driveHistoryModelList.clear();
                driveHistoryFragment.driveHistoryModelList.add(driveHistoryModel);

                if (driveHistoryModel != null && driveHistoryModel.getDrivingLogs() != null && driveHistoryModel.getDrivingLogs().size() > 0) {
                    for (int i = 0; i < driveHistoryModel.getDrivingLogs().size(); i++) {
                        if (driveHistoryModel.getDrivingLogs().get(i).getTotalKM() != null && !driveHistoryModel.getDrivingLogs().get(i).getTotalKM().trim().isEmpty()) {
                            total = total + Double.valueOf(driveHistoryModel.getDrivingLogs().get(i).getTotalKM());
                        }
                    }
                }
                driveHistoryFragment.setTotalKM(numberFormat.format(total));
                driveHistoryFragment.driveListAdapter.notifyDataSetChanged();
            } else {
                showStatusFalseMsg(context, driveHistoryModel.getMessage());
            }
        }
    }

    /**
     * The flag passed to setVisibilityOfNDF is true when the event logs are null or empty, and
     * false when at least one log exists.
     */
    public void updateEventHistory(EventHistoryModel eventHistoryModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            if (eventHistoryModel.getStatus().equalsIgnoreCase("true")) {
                ReportData eventHistoryFragment = (ReportData) fragment;
                eventHistoryFragment.eventHistoryModelList.clear();
                eventHistoryFragment.eventHistoryModelList.add(eventHistoryModel);

                boolean visibility = eventHistoryModel.getEventLogs() == null || eventHistoryModel.getEventLogs().size() <= 0;
                eventHistoryFragment.setVisibilityOfNDF(visibility);

                eventHistoryFragment.eventListAdapter.notifyDataSetChanged();
            } else {
                showStatusFalseMsg(context, eventHistoryModel.getMessage());
            }
        }
    }

    /**
     * The fragment is cast to Account without a type check, so this must only run while an Account
     * fragment is current.
     */
    public void updateAccountData(AccountModel accountModel, Context context, CallbackExecutor executor) {
        ((Account) executor.getFragment()).updateView(accountModel);
        executor.hideProgressDialog();
    }

    /**
     * Any status other than "true" (any case) shows the server message after "Error: ", which is
     * "Error: null" when the message is null.
     */
    public void updateActionStatus(ActionModel actionModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        if (actionModel.getStatus().equalsIgnoreCase("true")) {
            CustomUtil.showAlert(context, "Command triggered successfully");
        } else {
            CustomUtil.showAlert(context, "Error: " + actionModel.getMessage());
        }
    }

    /**
     * The replay model goes into Key.Holder rather than the bundle; the bundle only carries the
     * two marker strings, each stored under its own name. The Map is added on top of
     * home_frame_content, not replacing, so ReportData stays beneath it. The context must be Home.
     */
    public void updateRouteReplay(RouteReplayModel routeReplayModel, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        Fragment fragment = executor.getFragment();
        if (fragment != null && fragment instanceof ReportData) {
            Key.Holder.replayModel = routeReplayModel;
            Map map = new Map();
            Bundle bundle = new Bundle();
            bundle.putString(Key.ROUTE_REPLAY, Key.ROUTE_REPLAY);
            bundle.putString(Key.SINGLE_TRACK_RR, Key.SINGLE_TRACK_RR);
            map.setArguments(bundle);
            FragmentTransaction transaction = ((Home) context).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.home_frame_content, map);
            transaction.commit();
        }
    }

    /**
     * Only HTTP 200 counts as success. Complaint.clear runs when OK is pressed, on the fragment
     * the executor returns at that moment, and that fragment must be a Complaint.
     */
    public void updateComplaintStatus(int statusCode, Context context, CallbackExecutor executor) {
        executor.hideProgressDialog();
        if (statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Message");
            builder.setMessage("Your complaint is recorded in our system");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ((Complaint) executor.getFragment()).clear();
                        }
                    }
            ).show();
        } else {

            CustomUtil.showAlert(context, "Unable to process your request");
        }
    }


    /**
     * The dialog is not cancelable, so the session is reset only through OK. The try catches only
     * exceptions thrown while building and showing the dialog. onClick runs later, outside it, so
     * errors there are not logged here.
     */
    public void updatePasswordStatus(int statusCode, Context context, CallbackExecutor executor) {
        try {
            executor.hideProgressDialog();
            if (statusCode == 200) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Message");
                builder.setMessage("Password changed successfully." + " Kinldy re-login!");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Removes the same keys and empties the same Key.Holder state as
                                // removeRegisteredKeys, but unconditionally, and it resets
                                // RetrofitService before Login starts rather than after.
                                SharedPreferences.Editor editor = Preference.getPreference(context, true).edit();
                                editor.remove("auth_token");
                                editor.remove("REGISTERED_FOR_NOTIFICATION");

                                editor.remove("LS");
                                editor.remove("VM");
                                editor.remove("RR");
                                editor.remove("RP");
                                editor.remove("AL");
                                editor.remove("CP");
                                editor.remove("ST");
                                editor.remove("LO");
                                editor.remove("NO");

                                editor.remove("LS1");
                                editor.remove("LS2");
                                editor.remove("LS3");
                                editor.remove("LS4");
                                editor.remove("LS5");

                                editor.remove("VM1");
                                editor.remove("VM2");
                                editor.remove("VM3");
                                editor.remove("VM4");
                                editor.remove("VM5");
                                editor.remove("VM6");
                                editor.remove("VM7");
                                editor.remove("VM8");
                                editor.remove("APIUrl");
                                editor.apply();
                                Key.Holder.ALERT_TOKEN = "";
                                Key.Holder.replayModel = null;
                                Key.Holder.vehicleModelList.clear();
                                Key.Holder.vehicleTrackList.clear();

                                RetrofitService.removeInstance();

                                Intent intent = new Intent(context, Login.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        }
                ).show();
            } else {
                CustomUtil.showAlert(context, "Password update failed.");
            }
        } catch (Exception e) {
            CustomUtil.log(e.getMessage());
        }
    }

    /**
     * A null or blank message falls back to a generic alert; otherwise the trimmed server message
     * is shown.
     */
    void showStatusFalseMsg(Context context, String response) {
        if (response == null || response.trim().isEmpty()) {
            CustomUtil.showAlert(context, "Something went wrong");
        } else {
            CustomUtil.showAlert(context, response.trim());
        }
    }
}
