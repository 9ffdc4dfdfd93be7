/*
 * Builds and starts the app's server requests. A lazily created singleton offers one method per
 * endpoint; each gets the shared Retrofit service, creates that endpoint's interface proxy, builds
 * the call from the trimmed token and its other arguments, and passes it with the caller's
 * communicator to the service's execute or executeList. Two methods first wrap their fields in a
 * JSON request body. No method returns anything, so the communicator is the only thing that
 * travels with each call.
 */
package com.briraro.apexgpstracker.support;

import com.briraro.apexgpstracker.api.ACReportAPI;
import com.briraro.apexgpstracker.api.AccountAPI;
import com.briraro.apexgpstracker.api.ActionAPI;
import com.briraro.apexgpstracker.api.ComplaintAPI;
import com.briraro.apexgpstracker.api.DriveHistoryAPI;
import com.briraro.apexgpstracker.api.EventHistoryAPI;
import com.briraro.apexgpstracker.api.ICommunicator;
import com.briraro.apexgpstracker.api.KMHistoryAPI;
import com.briraro.apexgpstracker.api.KeyAPI;
import com.briraro.apexgpstracker.api.LoginAPI;
import com.briraro.apexgpstracker.api.LogoutAPI;
import com.briraro.apexgpstracker.api.PasswordAPI;
import com.briraro.apexgpstracker.api.RouteReplayAPI;
import com.briraro.apexgpstracker.api.TrackAPI;
import com.briraro.apexgpstracker.api.VehicleAPI;
import com.briraro.apexgpstracker.retrofit.RetrofitService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    private static Request request;

    private Request() {
    }

    /**
     * Creates the instance on first use; it has no state besides this reference, so every caller
     * shares the same object.
     */
    public static Request getInstance() {
        if (request == null) {
            request = new Request();
        }
        return request;
    }


    /**
     * token must not be null because it is trimmed; leading and trailing whitespace is removed
     * before sending.
     */
    public void executeLoginCall(final ICommunicator iCommunicator, String token) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        LoginAPI loginAPI = retrofitService.getRetrofit().create(LoginAPI.class);
        // The proxy is created from the service's Retrofit on every call rather than cached here.
        retrofitService.execute(loginAPI.login(token.trim()), iCommunicator);
    }

    /**
     * Only the token is trimmed; deviceId and deviceKey are sent exactly as given.
     */
    public void executeKeyShareCall(final ICommunicator iCommunicator, String token, String deviceId, String deviceKey) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        KeyAPI keyAPI = retrofitService.getRetrofit().create(KeyAPI.class);
        retrofitService.execute(keyAPI.shareKey(token.trim(), deviceId, deviceKey), iCommunicator);
    }

    /**
     * Takes the same three values as the key share call but targets the logout endpoint.
     */
    public void executeLogoutCall(final ICommunicator iCommunicator, String token, String deviceId, String deviceKey) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        LogoutAPI logoutAPI = retrofitService.getRetrofit().create(LogoutAPI.class);
        retrofitService.execute(logoutAPI.logout(token.trim(), deviceId, deviceKey), iCommunicator);
    }


    /**
     * vehicleId and action go to the endpoint unchanged, in that order after the token.
     */
    public void executeActionCall(final ICommunicator iCommunicator, String token, String vehicleId, String action) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        ActionAPI actionAPI = retrofitService.getRetrofit().create(ActionAPI.class);
        retrofitService.execute(actionAPI.fireActionEvent(token.trim(), vehicleId, action), iCommunicator);
    }

    /**
     * Needs only the token and uses the single-result execute path.
     */
    public void executeAccountCall(final ICommunicator iCommunicator, String token) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        AccountAPI accountAPI = retrofitService.getRetrofit().create(AccountAPI.class);
        retrofitService.execute(accountAPI.getAccountData(token.trim()), iCommunicator);
    }


    /**
     * One vehicle by id uses execute, while the all-vehicle call below uses executeList.
     */
    public void executeSingleVehicleCall(final ICommunicator iCommunicator, String token, String vehicleId) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        VehicleAPI vehicleAPI = retrofitService.getRetrofit().create(VehicleAPI.class);
        retrofitService.execute(vehicleAPI.getSingleVehicle(token.trim(), vehicleId), iCommunicator);
    }


    /**
     * The all-vehicle list is handed to executeList, the service's path for list calls.
     */
    public void executeVehicleCall(final ICommunicator iCommunicator, String token) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        VehicleAPI vehicleAPI = retrofitService.getRetrofit().create(VehicleAPI.class);
        retrofitService.executeList(vehicleAPI.getAllVehicle(token.trim()), iCommunicator);
    }

    /**
     * Tracking even a single vehicle goes through executeList, the same path as tracking all
     * vehicles.
     */
    public void executeSingleTrackCall(final ICommunicator iCommunicator, String token, String vehicleId) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        TrackAPI trackAPI = retrofitService.getRetrofit().create(TrackAPI.class);
        retrofitService.executeList(trackAPI.trackSingleVehicle(token.trim(), vehicleId), iCommunicator);
    }

    public void executeTrackCall(final ICommunicator iCommunicator, String token) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        TrackAPI trackAPI = retrofitService.getRetrofit().create(TrackAPI.class);
        retrofitService.executeList(trackAPI.trackAllVehicle(token.trim()), iCommunicator);
    }


    /**
     * The AC report, event, drive and route calls share this shape: token, vehicle id and a
     * from/to range, with the dates passed unchanged, so the caller must supply the format the
     * endpoint expects.
     */
    public void executeACReportCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                    String fromDate, String toDate) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        ACReportAPI reportAPI = retrofitService.getRetrofit().create(ACReportAPI.class);
        retrofitService.execute(reportAPI.getACReport(token.trim(), vehicleId, fromDate, toDate), iCommunicator);
    }

    public void executeEventHistoryCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                        String fromDate, String toDate) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        EventHistoryAPI eventHistoryAPI = retrofitService.getRetrofit().create(EventHistoryAPI.class);
        retrofitService.execute(eventHistoryAPI.getLogs(token.trim(), vehicleId, fromDate, toDate), iCommunicator);
    }

    public void executeDriveHistoryCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                        String fromDate, String toDate) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        DriveHistoryAPI driveHistoryAPI = retrofitService.getRetrofit().create(DriveHistoryAPI.class);
        retrofitService.execute(driveHistoryAPI.getDriveSummary(token.trim(), vehicleId, fromDate, toDate),
                iCommunicator);
    }


    /**
     * Distance history for all vehicles on one date goes through executeList, while the
     * per-vehicle range call below uses execute.
     */
    public void executeKMHistoryCall(final ICommunicator iCommunicator, String token, String date) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        KMHistoryAPI kmHistoryAPI = retrofitService.getRetrofit().create(KMHistoryAPI.class);
        retrofitService.executeList(kmHistoryAPI.getAllLogs(token.trim(), date), iCommunicator);
    }

    public void executeSingleKMHistoryCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                           String fromDate, String toDate) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        KMHistoryAPI kmHistoryAPI = retrofitService.getRetrofit().create(KMHistoryAPI.class);
        retrofitService.execute(kmHistoryAPI.getLogs(token.trim(), vehicleId, fromDate, toDate), iCommunicator);
    }

    /**
     * Passes shiftStart and shiftEnd after the date range, in that order, on the same history
     * interface.
     */
    public void executeKMShiftHistoryCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                          String fromDate, String toDate, String shiftStart, String shiftEnd) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        KMHistoryAPI kmHistoryAPI = retrofitService.getRetrofit().create(KMHistoryAPI.class);
        retrofitService.execute(kmHistoryAPI.getShiftWiseLogs(token.trim(), vehicleId, fromDate, toDate,
                shiftStart, shiftEnd), iCommunicator);
    }

    public void executeRouteReplayCall(final ICommunicator iCommunicator, String token, String vehicleId,
                                       String fromDate, String toDate) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        RouteReplayAPI routeReplayAPI = retrofitService.getRetrofit().create(RouteReplayAPI.class);
        retrofitService.execute(routeReplayAPI.replayRoute(token.trim(), vehicleId, fromDate, toDate), iCommunicator);
    }


    /**
     * Wraps the password in a JSON object under the key "Password" and sends it as the body; put
     * declares JSONException, which is left to the caller.
     */
    public void executePasswordCall(final ICommunicator iCommunicator, String token, String password) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("Password", password);

        RetrofitService retrofitService = RetrofitService.getInstance();
        PasswordAPI passwordAPI = retrofitService.getRetrofit().create(PasswordAPI.class);
        // The body's content type is application/json, and the string is the serialized object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        retrofitService.execute(passwordAPI.update(token.trim(), body), iCommunicator);
    }

    /**
     * Uses the same JSON body scheme as the password call, with "Subject" and "Content" keys.
     */
    public void executeComplaintCall(final ICommunicator iCommunicator, String token, String subject,
                                     String content) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("Subject", subject);
        object.put("Content", content);

        RetrofitService retrofitService = RetrofitService.getInstance();
        ComplaintAPI complaintAPI = retrofitService.getRetrofit().create(ComplaintAPI.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        retrofitService.execute(complaintAPI.update(token.trim(), body), iCommunicator);
    }
}
