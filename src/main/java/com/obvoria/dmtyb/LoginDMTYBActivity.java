/*
 * Signs a sender in by mobile number and hands the result to the rest of the flow. A valid
 * ten-character number, submitted by tapping login or by typing the tenth character, is sent
 * through APIManager, whose listener passes the reply to a Gson handler. On success, the reply,
 * the typed number and the sender id are stored in Constant, where EditProfileDMTYBActivity reads
 * them, and DashboardDMTYBActivity opens with the reply as an extra. The new user link passes the
 * same number to registration, the menu opens transaction history, and destroying the screen
 * clears the stored token.
 */
package com.obvoria.dmtyb;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.dmt.TransHistoryDMTActivity;
import com.obvoria.dmtyb.gson.resp.DMTYBLoginResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;

public class LoginDMTYBActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.tvInEditMobileNo)
    public TextInputEditText tvInEditMobileNo;
    @BindView(R.id.tvInLayMobileNo)
    public TextInputLayout tvInLayMobileNo;

    @BindView(R.id.llNewUser)
    public LinearLayout llNewUser;
    @BindView(R.id.btnLogin)
    public AppCompatButton btnLogin;

    public APIManager apiManager;
    public AlertMessages alertMessages;
    public String loginMobileNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures on this screen are only printed. alertMessages is created inside the try, so
        // it stays null if inflation or binding fails.
        try {
            setContentView(R.layout.activity_dmt_yb_login_v2);
            ButterKnife.bind(this);
            alertMessages = new AlertMessages(this);
            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);
            initToolbar();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.dashboard_dmt_yb));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        try {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Utils.disableAutoFill(LoginDMTYBActivity.this);
            }

            // The watcher both refreshes the error and starts login automatically; see
            // GenericTextWatcher.
            tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_trans, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Transaction history opens on top of this screen, which stays on the back stack.
        if (id == R.id.action_top_trans) {
            Intent intent = new Intent(this, TransHistoryDMTActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnLogin)
    public void OnClickProceed() {
        try {
            String mobileno = tvInEditMobileNo.getText().toString().trim();
            // The number must be exactly ten characters after trimming. For 98765 or an empty
            // field, the error is shown and no request is sent.
            if (!Utils.isEmpty(mobileno) && mobileno.length() == 10) {
                loginMobileNo = mobileno;
                apiManager.getDMTYBLogin(Constant.GET_DMT_YB_LOGIN, mobileno);
            } else {
                Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int reqType, int statusCode, String response) {
            // Only login replies are handled; failure and finish callbacks have no effect on this
            // screen.
            if (reqType == Constant.GET_DMT_YB_LOGIN) {
                getDMTLoginResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int reqType, int statusCode, String response) {
        }

        @Override
        public void onApiFinish(int reqType, int statusCode, String response) {
        }
    };

    private void getDMTLoginResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT YB login resp:", "-" + response);

            Gson gsonObj = new Gson();
            DMTYBLoginResp resp = gsonObj.fromJson(response, DMTYBLoginResp.class);
            if (resp != null) {
                if (resp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    // These statics are what the profile edit screen prefills from and submits
                    // with, so they are written before the dashboard opens.
                    Constant.dmtybLoginResp = resp;
                    // The number that was sent, whatever the field holds when the reply arrives.
                    Constant.DMT_YB_LOGIN_MOBILE_NO = loginMobileNo;
                    Constant.DMT_YB_SENDER_ID = resp.senderId;
                    Toast.makeText(LoginDMTYBActivity.this, "" + resp.ResponseMessage, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this, DashboardDMTYBActivity.class);
                    intent.putExtra("dmtYBLoginResp", resp);
                    // This screen is not finished, so backing out of the dashboard returns to
                    // login.
                    startActivity(intent);
                } else {
                    alertMessages.showCustomMessage("" + resp.ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @OnClick(R.id.llNewUser)
    public void OnClickNewUserRegistrationPage() {
        try {
            String mobileno = tvInEditMobileNo.getText().toString().trim();
            // Registration requires the same ten-character number as login and receives it under
            // the mobileNo extra.
            if (!Utils.isEmpty(mobileno) && mobileno.length() == 10) {
                Intent intent = new Intent(this, RegistrationDMTYBActivity.class);
                intent.putExtra("mobileNo", mobileno);
                startActivity(intent);
            } else {
                Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1), true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text Watcher
     */
    public class GenericTextWatcher implements TextWatcher {
        /**
         * The watched field; its id selects which error to refresh in afterTextChanged.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {
                case R.id.tvInEditMobileNo:
                    Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1));
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Log in automatically once a full 10-digit number is entered
            if(Utils.isNotEmpty(s.toString()) && s.toString().trim().length() == 10){
                // performClick runs OnClickProceed, which checks the number again. Any change that
                // leaves exactly ten characters sends another login, for example retyping the last
                // digit. A change to nine or eleven characters sends nothing.
                btnLogin.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored token whenever this screen is destroyed, which includes configuration
        // changes such as rotation.
        Constant.DMT_YB_TOKEN = "";
    }
}
