/*
 * Fragment that shows the signed-in user's account details and lets the user phone the listed
 * mobile number. Once the view exists, it binds the ten text views and sends a CallbackExecutor
 * request with the saved auth token, registering itself with the executor. When an AccountModel is
 * passed in, updateView either fills the fields or shows an alert with the server message if the
 * status is not "true". The text views must be bound before updateView is called.
 */
package com.briraro.apexgpstracker.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.legacy.app.ActivityCompat;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.AccountModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

public class Account extends Fragment {
    private TextView tvUserName,tvFName,tvLName,tvCompany,tvMobile,tvAddress,tvCity,tvState,tvCountry,tvPostalCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomUtil.changeTitle(getActivity(), getActivity().getResources().getString(R.string.nav_menu_account));
        tvUserName= view.findViewById(R.id.acc_username);
        tvFName= view.findViewById(R.id.acc_fname);
        tvLName= view.findViewById(R.id.acc_lname);
        tvCompany= view.findViewById(R.id.acc_company);
        tvMobile= view.findViewById(R.id.acc_mob_num);
        tvAddress= view.findViewById(R.id.acc_address);
        tvCity= view.findViewById(R.id.acc_city);
        tvState= view.findViewById(R.id.acc_state);
        tvCountry= view.findViewById(R.id.acc_country);
        tvPostalCode= view.findViewById(R.id.acc_postal_code);
        // If no token is stored, an empty string is sent.
        String authToken = Preference.getPreference(getContext(), true).getString("auth_token", "");
        CallbackExecutor executor = new CallbackExecutor(getContext(), new AccountModel());
        executor.setAuthData(authToken);
        executor.setFragment(this);
        executor.invoke(true);

        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number dialled is "+" followed by the trimmed field, so a field reading "
                // 15551234 " becomes tel:+15551234.
                String trimmed = tvMobile.getText().toString().trim();
                intent.setData(Uri.parse("tel:+"+trimmed));
                // Without the CALL_PHONE permission, a tap only requests it (request code 1) and
                // no call is placed; the user has to tap again once it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Does nothing for a null account. The status check ignores case, so "TRUE" and "true" both
     * fill the fields, and every value is trimmed before it is shown.
     */
    public void updateView(AccountModel account){
        if (account != null) {
            if (account.getStatus().equalsIgnoreCase("true")) {
                tvUserName.setText(account.getUserName().trim());
                tvFName.setText(account.getFirstName().trim());
                tvLName.setText(account.getLastName().trim());
                tvMobile.setText(account.getMobileNumber().trim());
                tvCompany.setText(account.getCompany().trim());
                tvAddress.setText(account.getAddress().trim());
                tvCity.setText(account.getCity().trim());
                tvState.setText(account.getState().trim());
                tvCountry.setText(account.getCountry().trim());
                tvPostalCode.setText(account.getPostalCode().trim());
            } else {
                // A blank or whitespace-only message falls back to a generic alert text.
                if (!account.getMessage().trim().isEmpty())
                    CustomUtil.showAlert(getActivity(), account.getMessage().trim());
                else CustomUtil.showAlert(getActivity(), "Something went wrong");
            }
        }
    }
}
