/*
 * Signs a user in. onCreate builds the form and picks a device identifier, the button runs signIn
 * to check the fields and call the login API, and loginListener handles the answer. On a success
 * status the listener stores kCode, session id, e-mail and device identifier in preferences and
 * replaces this screen with MainActivity. Any other answer shows an error dialog and leaves the
 * form open.
 */
package com.obvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.gson.resp.LoginInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import java.util.UUID;

/**
 * The app's start: signs in, stores what the other screens read (kCode, session id, e-mail, device identifier)
 * and opens the dashboard.
 */
public class LoginActivity extends BaseActivity {

    public TextInputLayout tilUserId, tilPassword;
    public TextInputEditText etUserId, etPassword;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Chosen once in onCreate and sent with every sign-in attempt, but stored only after a
     * successful login.
     */
    public String deviceIdentifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_login);
        setSupportActionBar(toolbar);
        tilUserId = findViewById(R.id.tilUserId);
        tilPassword = findViewById(R.id.tilPassword);
        etUserId = findViewById(R.id.etUserId);
        etPassword = findViewById(R.id.etPassword);
        AppCompatButton btnSignIn = findViewById(R.id.btnSignIn);

        alertMessages = new AlertMessages(this);
        apiManager = new APIManager(this);
        apiManager.setListner(loginListener);

        // Preference order: the identifier saved by an earlier successful login, then the system
        // ANDROID_ID, then a random UUID. Once a login succeeds, later logins reuse the same
        // identifier.
        deviceIdentifier = PreferenceManager.getDeviceIdentifier();
        if (Utils.isEmpty(deviceIdentifier)) {
            deviceIdentifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (Utils.isEmpty(deviceIdentifier)) {
            // Until a login succeeds and stores it, a new random UUID is made on each launch that
            // reaches this step.
            deviceIdentifier = UUID.randomUUID().toString();
        }
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The user id is trimmed, but the password is sent exactly as typed, spaces included.
        String userId = etUserId.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Only the first empty field gets an error, and the API is called only when both fields
        // are filled.
        if (Utils.isEmpty(userId)) {
            Utils.setErrorVisibility(tilUserId, etUserId, getString(R.string.login_enter_user_id));
        } else if (Utils.isEmpty(password)) {
            Utils.setErrorVisibility(tilPassword, etPassword, getString(R.string.login_enter_password));
        } else {
            Utils.hideSoftKeyword(etPassword, this);
            apiManager.login(Constant.LOGIN, userId, password, deviceIdentifier);
        }
    }

    public APIManager.onApiListener loginListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int request, int statusCode, String response) {
            try {
                LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                // The status is compared ignoring case. If parsing returns null, as with an empty
                // response, the error branch shows the raw response instead.
                if (loginInfo != null && Constant.STATUS_CODE.equalsIgnoreCase(loginInfo.StatusCode)) {
                    PreferenceManager.putKCode(loginInfo.KCode);
                    PreferenceManager.putSessionId(loginInfo.SessionId);
                    PreferenceManager.putEmail(loginInfo.Email);
                    PreferenceManager.putDeviceIdentifier(deviceIdentifier);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish removes the login screen, so going back from the dashboard does not
                    // return here.
                    finish();
                } else {
                    alertMessages.showCustomErrorMessage(loginInfo == null ? response : loginInfo.StatusMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertMessages.showCustomErrorMessage("" + e.getMessage());
            }
        }

        @Override
        public void onApiFailure(int request, int statusCode, String response) {
            alertMessages.showCustomErrorMessage(response);
        }

        // Nothing is needed when the call ends, because success and failure already handled the
        // result.
        @Override
        public void onApiFinish(int request, int statusCode, String response) {
        }
    };
}
