/*
 * Fragment for sending a support complaint about a vehicle, with shortcuts to phone support or
 * open WhatsApp. Tapping the vehicle number opens DFSearchVehicle with this fragment as its
 * listener, and getVehicleID writes the chosen vehicle back into two text views. On submit,
 * validate checks that the subject and description are filled in. It then sends a CallbackExecutor
 * request carrying the saved auth token, the vehicle number folded into the subject, and the
 * description, and the fragment registers itself with the executor.
 */
package com.briraro.apexgpstracker.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.legacy.app.ActivityCompat;

import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.api.ISearchVehicleListener;
import com.briraro.apexgpstracker.dialog.DFSearchVehicle;
import com.briraro.apexgpstracker.model.ComplaintModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

public class Complaint extends Fragment implements ISearchVehicleListener {

    private EditText subject, description;
    private String authToken;
    private TextView tvVehicleID,tvVehicleNumber;
    LinearLayout llCall,llWhatsapp;
    TextView tvCall;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_complaint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the complaints entry as selected in the activity's navigation drawer, so the
        // hosting activity must contain a view with id nav_view.
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_complaints);
        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_complaint));
        subject = view.findViewById(R.id.complaint_subject);
        description = view.findViewById(R.id.complaint_description);
        Button submit = view.findViewById(R.id.complaint_submit);
        llCall = view.findViewById(R.id.complaint_ll_call);
        llWhatsapp = view.findViewById(R.id.complaint_ll_whatsapp);
        tvCall = view.findViewById(R.id.complaint_tv_call);
        tvVehicleNumber = view.findViewById(R.id.complaint_vehicle_no);
        tvVehicleID = view.findViewById(R.id.complaint_vehicle_id);

        tvVehicleNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                DFSearchVehicle df = new DFSearchVehicle();
                // The dialog calls back into getVehicleID on this fragment when a row is tapped.
                df.setListener(Complaint.this);
                df.show(fm, "DFSearchVehicle");
            }
        });
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                String trimmed = tvCall.getText().toString().trim();
                // The number dialled is "tel:+" followed by the trimmed text, so "18005550100"
                // becomes tel:+18005550100.
                intent.setData(Uri.parse("tel:+"+trimmed));
                // Without the CALL_PHONE permission, only the request is made; placing the call
                // needs another tap after it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
            }
        });
        llWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getActivity().getPackageManager();
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String msg = "APEX GPS HELP";
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA); //Throws if WhatsApp is not installed
                    String id="910000000000@s.whatsapp.net";
                    // Setting the package limits the chooser to WhatsApp's own targets, and the
                    // jid extra carries the address string above along with the message text.
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    waIntent.putExtra("jid", id);
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                }
                catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        SharedPreferences prefs = Preference.getPreference(getContext(), true);
        // Read once when the view is created; if no token is stored, it becomes an empty string.
        authToken = prefs.getString("auth_token", "");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    /**
     * Both fields are checked before deciding, so an empty subject and an empty description show
     * their errors at the same time. Whitespace-only input counts as empty, but valid text is sent
     * untrimmed.
     */
    void validate() {
        String title = subject.getText().toString();
        String description = this.description.getText().toString();
        boolean isValid = true;
        if (title.trim().isEmpty()) {
            subject.setError("Please Provide Subject");
            isValid = false;
        }
        if (description.trim().isEmpty()) {
            this.description.setError("Please provide description of Issue");
            isValid = false;
        }
        if (isValid) {
            CallbackExecutor executor = new CallbackExecutor(getActivity(), new ComplaintModel());
            executor.setFragment(this);
            // The sent subject joins vehicle and title: vehicle "AB12" with subject "Brakes" gives
            // "Vehicle no: AB12, Subject : Brakes". If no vehicle was picked, the number part is
            // empty.
            executor.setComplaintData(authToken, "Vehicle no: "+ tvVehicleNumber.getText().toString() +", Subject : "+ title, description);
            executor.invoke(true);
        }
    }

    /**
     * Empties the subject, description and vehicle number text; the vehicle ID field keeps its
     * value.
     */
    public void clear() {
        subject.setText("");
        description.setText("");
        tvVehicleNumber.setText("");
    }

    @Override
    public void getVehicleID(String vehicleID,String vehicleNumber) {
        tvVehicleID.setText(vehicleID);
        tvVehicleNumber.setText(vehicleNumber);
    }
}
