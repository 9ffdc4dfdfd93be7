/*
 * Checks the Complaint screen. Missing fields are marked and nothing is posted, while a filled
 * form posts one complaint whose subject embeds the picked vehicle number. Accepting the
 * confirmation clears the form, and the call and WhatsApp links start a phone call or report the
 * app missing.
 */
package com.briraro.apexgpstracker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintTest extends AppTestBase {

    @Test
    public void complaintIsSentAndTheFormClears() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_complaints);
        View view = screen(home).getView();
        view.findViewById(R.id.complaint_submit).performClick();
        assertEquals("Please Provide Subject", ((EditText) view.findViewById(R.id.complaint_subject)).getError().toString());
        assertEquals("Please provide description of Issue", ((EditText) view.findViewById(R.id.complaint_description)).getError().toString());
        // Validation stops the submit before any POST Complaint is sent.
        assertEquals(0, requests("POST Complaint"));

        view.findViewById(R.id.complaint_vehicle_no).performClick();
        pickVehicle(home, "KA03MN5678");
        ((EditText) view.findViewById(R.id.complaint_subject)).setText("GPS offline");
        ((EditText) view.findViewById(R.id.complaint_description)).setText("No signal since noon");
        view.findViewById(R.id.complaint_submit).performClick();
        waitForAlert("Your complaint is recorded in our system");
        // The body joins the vehicle number and the subject into Subject and sends the description
        // alone as Content.
        assertEquals("POST Complaint {\"Subject\":\"Vehicle no: KA03MN5678, Subject : GPS offline\",\"Content\":\"No signal since noon\"}",
                lastRequest("POST Complaint"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(view, R.id.complaint_subject));
        assertEquals("", text(view, R.id.complaint_description));
        assertEquals("", text(view, R.id.complaint_vehicle_no));
    }

    @Test
    public void callAndWhatsAppLinks() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_complaints);
        View view = screen(home).getView();
        // ACTION_CALL needs CALL_PHONE, so it is granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.complaint_ll_call).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the shown text with a + prefix.
        assertEquals("tel:+" + ((TextView) view.findViewById(R.id.complaint_tv_call)).getText(), call.getDataString());

        view.findViewById(R.id.complaint_ll_whatsapp).performClick();
        // WhatsApp is not installed here, so the toast is the expected outcome.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }
}
