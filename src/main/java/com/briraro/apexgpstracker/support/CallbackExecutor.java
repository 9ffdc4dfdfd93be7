/*
 * Turns one UI request into a server call and turns its reply into UI updates. The caller builds
 * it with a model object whose class, together with tag and hasShiftTime, decides which Request
 * method invoke runs, after the matching setter has filled in the parameters. The executor passes
 * itself as the ICommunicator, so replies come back through the callbackHandler overloads, which
 * choose a Response method from the class of the reply and pass this executor along. The progress
 * dialog opened in invoke stays up until hideProgressDialog is called, which the failure paths
 * here do.
 */
package com.briraro.apexgpstracker.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.api.ICommunicator;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.fragment.Map;
import com.briraro.apexgpstracker.model.ACReportModel;
import com.briraro.apexgpstracker.model.AccountModel;
import com.briraro.apexgpstracker.model.ActionModel;
import com.briraro.apexgpstracker.model.ComplaintModel;
import com.briraro.apexgpstracker.model.DriveHistoryModel;
import com.briraro.apexgpstracker.model.EventHistoryModel;
import com.briraro.apexgpstracker.model.KeyModel;
import com.briraro.apexgpstracker.model.KmHistoryModel;
import com.briraro.apexgpstracker.model.LoginModel;
import com.briraro.apexgpstracker.model.LogoutModel;
import com.briraro.apexgpstracker.model.PasswordModel;
import com.briraro.apexgpstracker.model.RouteReplayModel;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.model.VehicleModel;

import java.util.List;

/**
 * CallbackExecutor encapsulates the callback invokers (functions) for communication and
 * is independent of the callback response function invocation.
 */

public class CallbackExecutor implements ICommunicator {

    /**
     * Only the class of this sample model is used: it picks the request and tells how to read
     * replies that have no body.
     */
    private Object object;
    private ProgressDialog progressDialog = null;
    private Context context;
    /**
     * Always this executor; it is passed to Request so that the reply lands in this instance's
     * handlers.
     */
    private ICommunicator communicator;
    /**
     * These values persist between invoke calls, so a reused executor keeps whatever earlier
     * setters stored.
     */
    private String authData, vehicleId, fromDate, toDate, fromShiftTime, toShiftTime,
            imeiNumber, fcmToken, date, subject, content, action, password;
    private boolean hasShiftTime = false, isRepeater = false;
    /**
     * Compared with Tag.SINGLE and Tag.ALL to tell single requests from all-item ones for
     * vehicles, tracks and km history; only setVehicleData and setKMData set it.
     */
    private int tag = 0;
    private Fragment fragment;

    public CallbackExecutor(Context context, Object object) {
        this.object = object;
        this.context = context;
        this.communicator = this;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    public void setRepeater(boolean repeater) {
        isRepeater = repeater;
    }

    public boolean isRepeater() {
        return isRepeater;
    }

    public void setPasswordData(String authData, String password) {
        this.authData = authData;
        this.password = password;
    }

    public void setShareKeyData(String authData, String imeiNumber, String fcmToken) {
        this.authData = authData;
        this.imeiNumber = imeiNumber;
        this.fcmToken = fcmToken;
    }

    public void setComplaintData(String authData, String subject, String content) {
        this.authData = authData;
        this.subject = subject;
        this.content = content;
    }

    public void setActionData(String authData, String vehicleId, String action) {
        this.authData = authData;
        this.vehicleId = vehicleId;
        this.action = action;
    }

    public void setVehicleData(String authData, String vehicleId, int tag) {
        this.authData = authData;
        this.vehicleId = vehicleId;
        this.tag = tag;
    }

    public void setKMData(String authData, String date, int tag) {
        this.authData = authData;
        this.date = date;
        this.tag = tag;
    }

    /**
     * Leaves tag untouched, so the shift flag only takes effect when tag is not Tag.ALL.
     */
    public void setVehicleWithDateRange(String authData, String vehicleId, String fromDate, String toDate, boolean hasShiftTime) {
        this.authData = authData;
        this.vehicleId = vehicleId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.hasShiftTime = hasShiftTime;
    }

    /**
     * Read only for a KmHistoryModel request whose hasShiftTime is true.
     */
    public void setShiftRange(String fromShiftTime, String toShiftTime) {
        this.fromShiftTime = fromShiftTime;
        this.toShiftTime = toShiftTime;
    }

    /**
     * The fragment is only checked for the Map fragment type, whose repeater is stopped on
     * failures.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    /**
     * Returns false when CustomUtil.isEmpty reports the token empty, or when it equals NA in any
     * letter case.
     */
    public boolean isValidFCMToken() {
        return !(CustomUtil.isEmpty(fcmToken) || fcmToken.equalsIgnoreCase("NA"));
    }

    /**
     * When showProgress is true, a non-cancelable dialog is opened before the call is queued.
     */
    public void invoke(boolean showProgress) {

        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            try {
                // Showing the dialog first lets ProgressDialog build its own layout, which the
                // custom content view then replaces; the second show finds the dialog already
                // showing.
                progressDialog.show();
                progressDialog.setContentView(R.layout.progress_circular);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // Ignored: the window of the context may no longer be valid
            }
        }

        Request request = Request.getInstance();

        try {

            // Branch order matters, because the first matching class wins. A vehicle or track
            // model whose tag equals neither Tag.SINGLE nor Tag.ALL reaches the final else, which
            // only closes the dialog.
            if (object instanceof LoginModel) {
                request.executeLoginCall(communicator, authData);
            } else if (object instanceof KeyModel) {
                request.executeKeyShareCall(communicator, authData, imeiNumber, fcmToken);
            } else if (object instanceof LogoutModel) {
                request.executeLogoutCall(communicator, authData, imeiNumber, fcmToken);
            } else if (object instanceof ActionModel) {
                request.executeActionCall(communicator, authData, vehicleId, action);
            } else if (object instanceof AccountModel) {
                request.executeAccountCall(communicator, authData);
            } else if (object instanceof VehicleModel && tag == Tag.SINGLE) {
                request.executeSingleVehicleCall(communicator, authData, vehicleId);
            } else if (object instanceof VehicleModel && tag == Tag.ALL) {
                request.executeVehicleCall(communicator, authData);
            } else if (object instanceof TrackModel && tag == Tag.SINGLE) {
                request.executeSingleTrackCall(communicator, authData, vehicleId);
            } else if (object instanceof TrackModel && tag == Tag.ALL) {
                request.executeTrackCall(communicator, authData);
            } else if (object instanceof ACReportModel) {
                request.executeACReportCall(communicator, authData, vehicleId, fromDate, toDate);
            } else if (object instanceof EventHistoryModel) {
                request.executeEventHistoryCall(communicator, authData, vehicleId, fromDate, toDate);
            } else if (object instanceof DriveHistoryModel) {
                request.executeDriveHistoryCall(communicator, authData, vehicleId, fromDate, toDate);
            } else if (object instanceof KmHistoryModel && tag == Tag.ALL) {
                request.executeKMHistoryCall(communicator, authData, date);
            } else if (object instanceof KmHistoryModel && hasShiftTime) {
                request.executeKMShiftHistoryCall(communicator, authData, vehicleId, fromDate, toDate, fromShiftTime, toShiftTime);
            } else if (object instanceof KmHistoryModel) {
                request.executeSingleKMHistoryCall(communicator, authData, vehicleId, fromDate, toDate);
            } else if (object instanceof RouteReplayModel) {
                request.executeRouteReplayCall(communicator, authData, vehicleId, fromDate, toDate);
            } else if (object instanceof PasswordModel) {
                request.executePasswordCall(communicator, authData, password);
            } else if (object instanceof ComplaintModel) {
                request.executeComplaintCall(communicator, authData, subject, content);
            } else {
                // None of the objects were valid, hide progress bar
                hideProgressDialog();
            }

        } catch (Exception ex) {
            // Exceptions thrown while starting the call only close the dialog; the user is shown
            // nothing.
            hideProgressDialog();
        }
    }

    /**
     * Handles list replies, taking the type from the first element. A single-track request uses
     * only that first element, and VehicleModel is tested before the all-track case. A null or
     * empty list, or a track list with any other tag, ends in the No Records Found alert.
     */
    @Override
    public void callbackHandler(List<Object> objects) {

        Response response = Response.getInstance();

        if (objects != null && objects.size() > 0 && objects.get(0) instanceof TrackModel && tag == Tag.SINGLE) {
            response.updateSingleTrackedVehicle((TrackModel) objects.get(0), context, this);
        } else if (objects != null && objects.size() > 0 && objects.get(0) instanceof VehicleModel) {
            response.updateVehicleList((List) objects, context, this);
        } else if (objects != null && objects.size() > 0 && objects.get(0) instanceof TrackModel && tag == Tag.ALL) {
            response.updateTrackedVehicleList((List) objects, context, this);
        } else if (objects != null && objects.size() > 0 && objects.get(0) instanceof KmHistoryModel) {
            response.updateKmHistoryList((List) objects, context, this);
        } else {
            hideProgressDialog();
            CustomUtil.showAlert(context, "No Records Found");
        }
    }

    /**
     * Handles single-object replies. Here object is the reply body, while this.object is the
     * request sample. A null body, as from an empty success reply, falls through to the else,
     * where password and complaint requests are judged by their status code alone.
     */
    @Override
    public void callbackHandler(Object object, int statusCode) {

        Response response = Response.getInstance();

        if (object instanceof LoginModel) {
            response.login((LoginModel) object, context, this);
        } else if (object instanceof KeyModel) {
            response.setRegisteredKeyStatus((KeyModel) object, context, this);
        } else if (object instanceof LogoutModel) {
            response.removeRegisteredKeys((LogoutModel) object, context, this);
        } else if (object instanceof ActionModel) {
            response.updateActionStatus((ActionModel) object, context, this);
        } else if (object instanceof AccountModel) {
            response.updateAccountData((AccountModel) object, context, this);
        } else if (object instanceof VehicleModel) {
            response.updateSingleVehicle((VehicleModel) object, context, this);
        } else if (object instanceof ACReportModel) {
            response.updateACReport((ACReportModel) object, context, this);
        } else if (object instanceof EventHistoryModel) {
            response.updateEventHistory((EventHistoryModel) object, context, this);
        } else if (object instanceof DriveHistoryModel) {
            response.updateDriveHistory((DriveHistoryModel) object, context, this);
        } else if (object instanceof KmHistoryModel) {
            response.updateKmHistory((KmHistoryModel) object, context, this);
        } else if (object instanceof RouteReplayModel) {
            response.updateRouteReplay((RouteReplayModel) object, context, this);
        } else {

            // Check if the executing context is Password or Complaint
            if (this.object instanceof PasswordModel) {
                response.updatePasswordStatus(statusCode, context, this);
            } else if (this.object instanceof ComplaintModel) {
                response.updateComplaintStatus(statusCode, context, this);
            } else {
                // None of the objects were valid, hide progress bar
                hideProgressDialog();
            }
        }
    }

    @Override
    public void callbackHandler(int statusCode) {

        Response response = Response.getInstance();

        if (statusCode == 401) {
            hideProgressDialog();
            CustomUtil.showAlert(context, "Authentication Error! Kindly re-login with valid username/password");
        } else {

            // Check if the executing context is Password or Complaint
            if (this.object instanceof PasswordModel) {
                response.updatePasswordStatus(statusCode, context, this);
            } else if (this.object instanceof ComplaintModel) {
                response.updateComplaintStatus(statusCode, context, this);
            } else {

                // Stop repeater if error in data execution (if any)
                if (fragment instanceof Map) {
                    ((Map) fragment).getCallRepeater().stop();
                }

                hideProgressDialog();
                CustomUtil.showAlert(context, "(" + statusCode + ") - Unknown error. Contact system administrator");
            }
        }
    }

    /**
     * Called for transport failures and unparsable bodies. Map is the imported fragment class, not
     * java.util.Map, and its repeater is stopped before the alert appears.
     */
    @Override
    public void errorHandler(Throwable throwable) {

        // Stop repeater if error in data execution (if any)
        if (fragment instanceof Map) {
            ((Map) fragment).getCallRepeater().stop();
        }

        hideProgressDialog();
        CustomUtil.showAlert(context, "Unable to connect server. Please try again!");
    }

    /**
     * Clearing the field means a later call does nothing once the dialog has been closed.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
