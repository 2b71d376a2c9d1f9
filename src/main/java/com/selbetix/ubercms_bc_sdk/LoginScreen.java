/*
 * Runs a merchant login for the SDK and then hands off to a payment screen. onCreate reads the
 * caller's extras, rejects a missing IMEI or a zero latitude or longitude, and asks for any
 * runtime permissions not yet granted; once all are held, LoginTask posts the credentials in the
 * background. Each later step is chained through onPostExecute. If Globals.lastErrMsg is still
 * empty, the flow goes on to the FCM token fetch, then RegTask device registration, and finally
 * ReferenceScreen or CmsScreen; otherwise an error dialog stops it. Both tasks share
 * Globals.lastErrMsg: each clears it before running, and the dialog code clears it once it takes
 * the message.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.CmsUberDeviceRegReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LoginScreen extends Activity {
    private Button startBtn;
    private EditText ed1, ed2,ed3;
    private Gson gson = new Gson();
    private Context context;
    private String superMerchId;
    private boolean amountEditable = false;
    private DataSource dataSource;
    private String imei, merchantid, uniqueid, name, mobileNumber, amount;
    private int device, type, typeref, cashtype;

    /**
     * Static accessors let the inner task classes and the FCM callback read this activity's fields
     * through LoginScreen.this.
     */
    public static Context getContext(LoginScreen loginScreen) {
        return loginScreen.context;
    }

    public static Gson getGson(LoginScreen loginScreen) {
        return loginScreen.gson;
    }

    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code handled in onActivityResult, where only the first entry of permissions is
     * rechecked before login proceeds.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;

    /**
     * Passed on to ReferenceScreen only; CmsScreen does not receive it.
     */
    private String referenceId;

    public static String getImei(LoginScreen loginScreen) {
        return loginScreen.imei;
    }

    public static String getSuperMerchId(LoginScreen loginScreen) {
        return loginScreen.superMerchId;
    }

    public static String getMerchantId(LoginScreen loginScreen) {
        return loginScreen.merchantid;
    }

    /**
     * Either starts the system permission prompt for just the ungranted permissions, whose answer
     * arrives in onRequestPermissionsResult, or goes straight to login when every permission is
     * already held.
     */
    private void checkPermissions() {
        Utils.logD("check permissions");
        List<String> needrequest = getUngrantedPermissions();
        if (!needrequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, needrequest.toArray(new String[needrequest.size()]),
                    PERMISSION_CALLBACK_CONSTANT);
            // Records, under the first permission's name, that a request was made; it is written
            // true whether or not the user grants anything.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        } else {
            Utils.logD("proceed after permission");
            proceedAfterPermission();
        }
    }

    /**
     * Checks every entry of permissions against the current grants and returns a new ArrayList of
     * those not granted, empty when all are held; onRequestPermissionsResult casts the result to
     * ArrayList and relies on this concrete type.
     */
    private List<String> getUngrantedPermissions () {
        List<String> needrequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {
                needrequest.add(permission);
            }
        }
        Utils.logD("permissions ungranted :"+needrequest.toString());
        return  needrequest;
    }

    /**
     * Builds the login request from values stored by onCreate and starts LoginTask, so it must not
     * run before the extras are read.
     */
    private void proceedAfterPermission() {
        Utils.logD("proceedAfterPermission method");
        LoginRequestData loginRequestData = new LoginRequestData();
        Utils.logD("type :" + type);
        // The login type sent is fixed at 2; the TYPE extra read into type is only logged above.
        loginRequestData.setLoginType(2);
        loginRequestData.setSuperMerchantId(superMerchId);
        loginRequestData.setMerchantId(merchantid);
        loginRequestData.setSuperMerchantSkey(secretkey);
        loginRequestData.setLatitude(latitude);
        loginRequestData.setLongitude(longitude);

        new LoginTask().execute(loginRequestData);
    }

    /**
     * Called after a successful login; the next screen is not opened here but only after the
     * device registration started by registerFcm finishes.
     */
    private void goNext() {
        registerFcm();
    }

    /**
     * typeref comes from the TYPE_REF extra and defaults to 100, so a caller that omits it gets
     * ReferenceScreen; any other value opens CmsScreen without the reference id.
     */
    private void goNextScreen() {
        Intent intent = null;
        if (typeref == 100) {
            Utils.logD("ref id");
            intent = new Intent(context, ReferenceScreen.class);
            // FLAG_ACTIVITY_FORWARD_RESULT makes the started screen return its result to whoever
            // started this activity, which is why this screen can finish right after starting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantid);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchId);
            intent.putExtra("REFERENCE_ID", referenceId);

        } else {
            Utils.logD("cms screen");
             intent = new Intent(context, CmsScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantid);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchId);

        }
        // AMOUNT is always sent, as an empty string when the caller gave none (see onCreate).
        intent.putExtra("AMOUNT", amount);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so back navigation skips it.
        finish();
    }

    /**
     * The token arrives asynchronously. Only a successful, non-empty token leads to RegTask; an
     * empty one ends the flow with no message and no next screen.
     */
    private void registerFcm() {

        Utils.logD("register fcm");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {

                    String FCM_TOKEN = task.getResult();

                    if (Utils.isValidString(FCM_TOKEN)) {
                        Utils.logD("FCM TOKEN : " + FCM_TOKEN);
                        // Saved in the SDK's preferences under FCM_TOKEN before registration is
                        // attempted.
                        getDataSource(LoginScreen.this).shardPreferences.set("FCM_TOKEN", FCM_TOKEN);

                        CmsUberDeviceRegReqModel cmsUberDeviceRegReqModel = new CmsUberDeviceRegReqModel();
                        cmsUberDeviceRegReqModel.setFcmToken(FCM_TOKEN);
                        cmsUberDeviceRegReqModel.setMacAddress(Utils.getUniqueDeviceId(getApplicationContext()));
                        cmsUberDeviceRegReqModel.setAppVersion("1");
                        cmsUberDeviceRegReqModel.setMerchantLoginId(LoginScreen.getMerchantId(LoginScreen.this));
                        // Integer.valueOf needs the super merchant id to be a decimal integer
                        // string; a null or non-numeric value throws NumberFormatException inside
                        // this callback.
                        cmsUberDeviceRegReqModel.setSuperMerchantId(Integer.valueOf(getSuperMerchId(LoginScreen.this)));
                        cmsUberDeviceRegReqModel.setSdkType(2);

                        new RegTask().execute(cmsUberDeviceRegReqModel);
                    }
                } else {
                    // A failed token fetch shows a toast and starts nothing further, leaving the
                    // activity open.
                    Utils.showToast(getContext(LoginScreen.this), "Task Incomplete");
                }
            }
        });
    }

    public static DataSource getDataSource(LoginScreen loginScreen) {
        return loginScreen.dataSource;
    }


    /**
     * Every extra is read before validation. Validation checks IMEI, then latitude, then
     * longitude, and the first failure shows a toast and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_screen);
        context = this;

        dataSource = new DataSource(this);

        int flag = 0;

        // Preferences file used in this class only for the permission-request flag written in
        // checkPermissions.
        permissionStatus = getSharedPreferences("uber_sdk", MODE_PRIVATE);

        Intent intent = getIntent();
        if (intent != null) {
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            merchantid = intent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantid);
            secretkey = intent.getStringExtra("SECRET KEY");
            uniqueid = intent.getStringExtra("UNIQUE_ID");
            name = intent.getStringExtra("NAME");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            name = intent.getStringExtra("NAME");
            if(!Utils.isValidString(mobileNumber)) {
                mobileNumber="";
            }
             amount = intent.getStringExtra("AMOUNT");
            // A missing amount becomes an empty string, so goNextScreen always forwards a non-null
            // AMOUNT.
            if(!Utils.isValidString(amount)) {
                amount="";
            }
            imei = intent.getStringExtra("IMEI");
            amountEditable = intent.getBooleanExtra("AMOUNT_EDITABLE", false);
            // Location defaults to 0.0, which the checks below treat as missing; a real coordinate
            // of exactly 0.0 is rejected the same way.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0d);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0d);
            type = intent.getIntExtra("TYPE", 3);
            cashtype = intent.getIntExtra("CASHTYPE", 2);
            // TYPE_REF defaults to 100, the value that selects ReferenceScreen in goNextScreen.
            typeref = intent.getIntExtra("TYPE_REF", 100);
            referenceId = intent.getStringExtra("REFERENCE_ID");
        }

        if (!Utils.isValidString(imei)) {
            Utils.showToast(context, "Invalid IMEI");
            finish();
        } else if (latitude == 0.0d) {
            Utils.showToast(context, "Invalid Latitude");
            finish();
        } else if (longitude == 0.0d) {
            Utils.showToast(context, "Invalid Longitude");
            finish();
        } else {
            flag = 1;
        }

        // flag is 1 only when all three checks passed, so permissions and login start only for
        // valid input.
        if (flag == 1) {
            checkPermissions();
        }

        // These writes also run when validation failed, because finish only schedules the close;
        // merchantid and superMerchId are null if those extras were absent.
        dataSource.shardPreferences.set("USERNAME_PREF", merchantid);
        dataSource.shardPreferences.set("SUPER_MERCHANTID", superMerchId);
    }


    /**
     * Posts the login JSON off the main thread and reports only through Globals: merchantLoginData
     * on success and lastErrMsg on failure. The null return value carries nothing.
     */
    public class LoginTask extends AsyncTask<LoginRequestData, Object, Object> {

        @Override
        public Object doInBackground(LoginRequestData... loginRequestData) {

            try {

                String url = FingPayUtils.getLoginUrl();
                LoginRequestData data = loginRequestData[0];

                if (Utils.isValidString(url) && data != null) {

                    String jsonStr = getGson(LoginScreen.this).toJson(data);
                    if (Utils.isValidString(jsonStr)) {
                        // A null stream sets no error message, so onPostExecute treats it as
                        // success and the flow continues to FCM registration.
                        InputStream inputStream = HttpRequest.postDataLogin(url, jsonStr,
                                getContext(LoginScreen.this), getImei(LoginScreen.this),
                                getSuperMerchId(LoginScreen.this));

                        if (inputStream != null) {
                            LoginResponse response = Utils.parseResponseLogin(inputStream,
                                    LoginResponse.class,
                                    Utils.isGzipEnabled(getContext(LoginScreen.this)),
                                    getContext(LoginScreen.this));
                            if (response != null) {
                                Utils.logD(response.toString());

                                // Login counts as successful only when status is true and data is
                                // present; otherwise the server's message becomes the error that
                                // the dialog shows.
                                if (response.isStatus() && response.getData() != null) {

                                    MerchantLoginData merchantLoginData = response.getData();
                                    if (merchantLoginData != null) {
                                        Globals.merchantLoginData = merchantLoginData;
                                    }
                                } else {
                                    Globals.lastErrMsg = response.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception keeps any message already set and otherwise records the exception
                // text for the dialog.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {

            try {
                // Dismissal is skipped while finishing, and any failure here is only logged, so
                // the flow check below still runs.
                if (!LoginScreen.this.isFinishing()) {
                    Utils.dismissProgressDialog();
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }

            // showErrorFor returns true when no error is pending, so goNext runs only on success.
            if (showErrorFor(LoginScreen.this)) {
                triggerGoNext(LoginScreen.this);
            }

            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            // Clearing the shared message first keeps an error left by an earlier task from
            // stopping this one.
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(getContext(LoginScreen.this));
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
    }

    /**
     * Returns true when there is nothing to report and the caller may go on; false means an error
     * dialog was shown.
     */
    public static boolean showErrorFor(LoginScreen loginScreen) {
        return loginScreen.showErrorDialog();
    }

    public static void triggerGoNext(LoginScreen loginScreen) {
        loginScreen.goNext();
    }

    /**
     * Registers the device's FCM token with the server. A reply with status false is only logged
     * and does not stop the flow, since only lastErrMsg decides that.
     */
    public class RegTask extends AsyncTask<CmsUberDeviceRegReqModel, Object, Object> {

        @Override
        public Object doInBackground(CmsUberDeviceRegReqModel... cmsuberDevRegReq) {

            try {

                String url = FingPayUtils.getdevUrl();
                CmsUberDeviceRegReqModel data = cmsuberDevRegReq[0];

                if (Utils.isValidString(url) && data != null) {

                    String jsonStr = getGson(LoginScreen.this).toJson(data);
                    if (Utils.isValidString(jsonStr)) {
                        InputStream inputStream = HttpRequest.postDataLogin(url, jsonStr,
                                getContext(LoginScreen.this), getImei(LoginScreen.this),
                                getSuperMerchId(LoginScreen.this));

                        if (inputStream != null) {
                            GeneralResponse response = Utils.parseResponse(inputStream,
                                    GeneralResponse.class, getApplicationContext());
                            // If parseResponse returns null, this toString call throws, the catch
                            // stores the exception text, and the error dialog appears instead of
                            // the next screen.
                            Utils.logD(response.toString());
                            Utils.logD(response.isStatus() ? response.toString() : response.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {

            try {

                if (!LoginScreen.this.isFinishing()) {
                    Utils.dismissProgressDialog();
                }

            } catch (Exception e) {
                Utils.logE(e.toString());
            }


            if (showErrorFor(LoginScreen.this)) {
                // Registration is the last step of the chain; on success it opens the next screen.
                triggerGoNextScreen(LoginScreen.this);
            }
            super.onPostExecute(o);


        }

        @Override
        public void onPreExecute() {
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(getContext(LoginScreen.this));
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
    }

    public static void triggerGoNextScreen(LoginScreen loginScreen) {
        loginScreen.goNextScreen();
    }

    /**
     * Returns a failed outcome to the caller with TRANS_STATUS false in both cases. The result
     * code is RESULT_OK when a message is present and RESULT_CANCELED when it is empty or null.
     */
    public void closeError(String message) {

        Utils.logD("closeError");
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", false);
        Utils.logD("TRANS_STATUS : false");
        intent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : "+message);
        intent.putExtra("TXN_ID", txnId);
        Utils.logD("TXN ID :"+txnId);

        if (Utils.isValidString(message)) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        finish();

    }

    /**
     * While the activity is finishing, it returns true without showing anything. A non-empty
     * message is cleared before the dialog is shown, so it is reported once, and false is
     * returned. If building or showing the dialog throws, the exception is logged and the value
     * set so far is returned.
     */
    private boolean showErrorDialog() {
        boolean flag = true;
        try {
            if (isFinishing())
                return true;
            if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                errDlg = new CustomDialog(this, Globals.lastErrMsg, true, false, false, false, false);
                errDlg.setTitle(getString(R.string.alert_dialog_title));
                errDlg.setCancelable(false);
                Globals.lastErrMsg = "";
                Utils.dismissProgressDialog();
                flag = false;
                errDlg.show();
            }
        } catch (Exception e) {
            Utils.logE(e);
        }
        return flag;
    }

    /**
     * Only permissions[0] is rechecked here; the other entries are not checked again before login
     * starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0])
                    == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                Utils.logD("permission");
            }
        }
    }

    @Override
    public void onDestroy() {

        // Dismissal errors are only logged, so super.onDestroy always runs.
        try {
            if (!isFinishing()) {
                Utils.dismissProgressDialog();
            }
        } catch (Exception ex) {
            Utils.logE(ex.toString());
        }
        super.onDestroy();
    }


    /**
     * allgranted stays false for an empty grantResults array, which the system returns when the
     * request is interrupted, so that case falls to the checks below.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {


            boolean allgranted = false;
            // Example: for results {granted, denied, granted}, the loop stops at index 1 with
            // allgranted false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                Utils.logD("allgranted");
                proceedAfterPermission();
            } else if (Utils.isValidArrayList((ArrayList<String>) getUngrantedPermissions())) {
                Utils.logD("list ungrantedpermissions :"+getUngrantedPermissions().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.need_permissions));
                builder.setMessage(getString(R.string.device_permission));
                builder.setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The retry requests the whole permissions array, not only the missing
                        // entries, and its answer comes back to this method.
                        ActivityCompat.requestPermissions(LoginScreen.this, LoginScreen.this.permissions,
                                PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing else is started, so the activity
                        // stays open on its blank layout.
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                // Reached when grantResults reported a denial but every permission now reads as
                // granted.
                Utils.logD("else allgranted");
                Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    private String txnId;
    private CustomDialog errDlg;
    /**
     * Order matters: the first entry is the preference key in checkPermissions and the only
     * permission rechecked in onActivityResult.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };
    /**
     * Read from extras in onCreate, then sent with the login request and forwarded to the next
     * screen.
     */
    private double latitude;
    private double longitude;
    private String secretkey;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
}
