/*
 * Checks a new password typed twice. Once both entries agree, it sends the password with the
 * stored auth token through CallbackExecutor and closes the dialog. The Submit button comes from
 * the inflated layout, so tapping it runs validate and keeps the dialog open on an error, while
 * the dialog's own Close button only dismisses.
 */
package com.briraro.apexgpstracker.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.PasswordModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

/**
 * Dialog that sends a new password once it is entered twice alike; the reply signs the user out.
 */
public class Password extends DialogFragment {

    private EditText etPassword, etConfirm;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_password, null);

        etPassword = view.findViewById(R.id.password_new);
        etConfirm = view.findViewById(R.id.password_confirm);
        Button submit = view.findViewById(R.id.password_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Change Password")
                .setView(view)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Checks run in order and stop at the first failure, marking only that field. The password is
     * sent exactly as typed: trimming only decides emptiness, so "   " is rejected while " ab" is
     * sent with its leading space.
     */
    void validate() {
        String password = etPassword.getText().toString();
        String confirm = etConfirm.getText().toString();
        if (password.trim().isEmpty()) {
            CustomUtil.setErrorMessage(getActivity(), etPassword, "Password is mandatory");
        } else if (!password.equals(confirm)) {
            CustomUtil.setErrorMessage(getActivity(), etConfirm, "Passwords do not match");
        } else {
            CallbackExecutor executor = new CallbackExecutor(getActivity(), new PasswordModel());
            executor.setPasswordData(Preference.getPreference(getContext(), true).getString("auth_token", ""), password);
            executor.invoke(true);
            // The dialog closes as soon as the request is started; the reply is not awaited here.
            dismiss();
        }
    }
}
