/*
 * Signs a user in, or goes straight to Home when a saved auth token exists. onCreate either
 * forwards to Home and finishes, or pre-fills remembered credentials and wires the login button. A
 * click validates the fields, records the remember-me choice and calls checkPermissions, which
 * either asks for READ_PHONE_STATE or goes directly to startLogin; the permission callback also
 * ends in startLogin. startLogin builds a Basic authorization value from the captured username and
 * password and hands it, with a LoginModel, to CallbackExecutor. The fields set along this path
 * are read back through the public getters, and defaultSetting seeds preference keys that are
 * still absent.
 */
package com.briraro.apexgpstracker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.ActivityCompat;

import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.model.LoginModel;
import com.briraro.apexgpstracker.support.AuthenticationEncoder;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

public class Login extends AppCompatActivity {

    private Button btLogin;
    private EditText etUsername;
    private EditText etPassword;
    private CheckBox cbRememberMe;
    /**
     * userName and password are captured when a click passes validation, and authorizationParam in
     * startLogin; until then the getters return null.
     */
    private String userName, password, authorizationParam;
    private Context context;
    private SharedPreferences sharedPreferences;
    private boolean isRememberMe = false;
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult, so results for
     * any other request code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 112 ;
    private static final String[] PERMISSIONS_REQUIRED = { Manifest.permission.READ_PHONE_STATE};
    private static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // setStatusBarColor exists only from API 21, and the system-bar background flag must be
        // set for the colour to be drawn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        context = this;
        btLogin = findViewById(R.id.login_bt);
        etUsername = findViewById(R.id.login_et_username);
        etPassword = findViewById(R.id.login_et_password);
        cbRememberMe = findViewById(R.id.login_cb_remember_me);

        TextView tvName = findViewById(R.id.app_name_title);
        CustomUtil.setDoHyeonFont(tvName, this);

        sharedPreferences = Preference.getPreference(getApplicationContext(), true);

        // Only the key's presence is checked, not its value, so any stored token sends the user to
        // Home; finish drops Login from the back stack so Back does not return to it.
        if(sharedPreferences.contains("auth_token")){
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
            finish();

        } else {

            // An empty saved username counts as nothing remembered; the password field gets "" if
            // no password was stored.
            if(sharedPreferences.contains("username") && !sharedPreferences.getString("username", "").isEmpty()){
                etUsername.setText(sharedPreferences.getString("username", ""));
                etPassword.setText(sharedPreferences.getString("password", ""));
                cbRememberMe.setChecked(true);
            }

            btLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    userName = etUsername.getText().toString();
                    password = etPassword.getText().toString();
                    boolean validate = true;

                    // Both checks run before deciding, so an empty username and an empty password
                    // are flagged together; whitespace-only input counts as empty, though the
                    // untrimmed text is what gets kept.
                    if(userName.trim().isEmpty()){
                        validate = false;
                        CustomUtil.setErrorMessage(context, etUsername, "Username is mandatory");
                    }

                    if(password.trim().isEmpty()){
                        validate = false;
                        CustomUtil.setErrorMessage(context, etPassword, "Password is mandatory");
                    }

                    if(validate){
                        // The checkbox state is taken now because login may continue later, from
                        // the permission callback.
                        isRememberMe = cbRememberMe.isChecked();
                        checkPermissions();
                    }
                }
            });
        }

        // A marquee TextView scrolls only while selected; the null check lets a layout without
        // this view still load.
        TextView textView = findViewById(R.id.support_marquee);
        if (textView != null) {
            textView.setSelected(true);
        }
    }

    public boolean isRememberMe() {
        return isRememberMe;
    }

    public String getUsername() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getAuthorizationParam() {
        return authorizationParam;
    }

    /**
     * Each key is written only if missing, so values the user already changed survive; one apply
     * commits all the edits together in the background.
     */
    public void defaultSetting() {
        sharedPreferences = Preference.getPreference(context, true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!sharedPreferences.contains("start_screen")) {
            editor.putString("start_screen", "Dashboard");
        }
        if (!sharedPreferences.contains("alert_notification")) {
            editor.putBoolean("alert_notification", true);
        }
        if (!sharedPreferences.contains("alert_sound")) {
            editor.putBoolean("alert_sound", true);
        }
        if (!sharedPreferences.contains("alert_vibrate")) {
            editor.putBoolean("alert_vibrate", true);
        }
        if (!sharedPreferences.contains("port_gps")) {
            editor.putBoolean("port_gps", true);
        }
        if (!sharedPreferences.contains("port_gms")) {
            editor.putBoolean("port_gms", true);
        }
        if (!sharedPreferences.contains("port_power")) {
            editor.putBoolean("port_power", true);
        }
        if (!sharedPreferences.contains("port_ac")) {
            editor.putBoolean("port_ac", true);
        }
        if (!sharedPreferences.contains("port_door")) {
            editor.putBoolean("port_door", true);
        }
        if (!sharedPreferences.contains("port_ignition")) {
            editor.putBoolean("port_ignition", true);
        }
        if (!sharedPreferences.contains("port_fuel")) {
            editor.putBoolean("port_fuel", true);
        }
        editor.apply();
    }

    public void startLogin() {
        // Reading the device ID needs READ_PHONE_STATE; catching SecurityException lets login
        // continue when that permission is missing.
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            mTelephony.getDeviceId();
        } catch (SecurityException e) {

        }

        // The value is the Basic scheme name followed by the encoder's output for the pair
        // captured on the last click.
        authorizationParam = "Basic " + AuthenticationEncoder.encode(userName, password);
        CallbackExecutor callbackExecutor = new CallbackExecutor(context, new LoginModel());
        callbackExecutor.setAuthData(authorizationParam);
        callbackExecutor.invoke(true);
    }


    public void checkPermissions() {
        // Runtime permission checks apply only from API 23; older devices hold the permission from
        // install and go straight to login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            boolean permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;

            if (permission)
                ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED, REQUEST_PERMISSIONS);
            else
                startLogin();

        } else
            startLogin();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {

            // Login starts on either outcome, so a refusal only affects the device-ID read in
            // startLogin.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLogin();
            else
                startLogin();
        }
    }
}
