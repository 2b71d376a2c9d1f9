/*
 * Base activity that uses static flags shared by every subclass to track whether the app as a
 * whole has come to the foreground, and on that transition runs start-up checks against the
 * server. onStart detects the first visible screen and calls onAppStart. That method requests the
 * app version, verifies the device when a kCode and device identifier are stored, and requests KYC
 * status for "MD" builds. Each request is signed with a SHA-512 checksum over pipe-joined fields
 * plus a decrypted salt. Responses come back through onApiListener, which routes them to handlers
 * that may show an update dialog or a KYC prompt, or send the user to login.
 */
package com.obvoria.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.gson.resp.AppVersionInfo;
import com.obvoria.gson.resp.GetKYCStatusResp;
import com.obvoria.gson.resp.LoginInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so shared by every activity deriving from this class; true from the first onStart
     * until an onStop decides the app has left the foreground.
     */
    public static boolean isAppInFg = false;
    /**
     * This class assigns both fields only inside checkAppVersionAPI and verifyDeviceAPI, so they
     * stay null in an instance whose onStart did not trigger onAppStart.
     */
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Set in onStart when another screen starts while the app is already in the foreground; onStop
     * reads it to tell a screen switch from leaving the app.
     */
    public static boolean isChangeScrFg = false;
    /**
     * True between a screen's onStart and the next onStop, which clears it at its end.
     */
    public static boolean isScrInFg = false;

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }


    /**
     * Order matters: checkAppVersionAPI creates apiManager and wires its listener, and the KYC
     * call below uses that instance directly; verifyDeviceAPI replaces it with a new one wired to
     * the same listener.
     */
    public void onAppStart() {
        checkAppVersionAPI();
        if (Utils.isNotEmpty(PreferenceManager.getKCode()) && Utils.isNotEmpty(PreferenceManager.getDeviceIdentifier())) {
            verifyDeviceAPI();
        }
        // KYC status is only requested when one of the role constants is "MD" and both a kCode and
        // a session id are stored.
        if (("MD".equalsIgnoreCase(Constant.AGENT) || "MD".equalsIgnoreCase(Constant.DISTRIBUTOR)) && Utils.isNotEmpty(PreferenceManager.getKCode()) && Utils.isNotEmpty(PreferenceManager.getSessionId())) {
            apiManager.getKYCStatus(Constant.GET_KYC_STATUS, getCheckSumStringForGetKYCStatus());
        }
    }

    /**
     * Empty hook run from onStop when the app is judged to have left the foreground; subclasses
     * can override it.
     */
    public void onAppPause() {

    }

    @Override
    public void onStart() {
        // Trace: the first screen starts with isAppInFg false, so onAppStart runs once. When it
        // opens a second screen, Android starts the new screen before stopping the old one. The
        // second onStart therefore sees isAppInFg true and sets isChangeScrFg, and the old
        // screen's onStop finds both flags true and keeps the app in the foreground.
        if (!isAppInFg) {
            isAppInFg = true;
            isChangeScrFg = false;
            onAppStart();
        } else {
            isChangeScrFg = true;
        }
        isScrInFg = true;
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
        // The app counts as backgrounded when an earlier onStop has already cleared isScrInFg with
        // no onStart since, or when no second screen has started since the app came up, e.g.
        // pressing Home on a single screen.
        if (!isScrInFg || !isChangeScrFg) {
            isAppInFg = false;
            onAppPause();
        }
        isScrInFg = false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale-adjusted context is built first and then wrapped for ViewPump, so view
        // inflation sees both.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.onAttach(newBase)));
    }


    private void checkAppVersionAPI() {
        try {
            alertMessages = new AlertMessages(this);
            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);
            // Checksum input is "packageName|requestId|salt", with the salt decrypted from a
            // string resource; a fresh random UUID per call makes each request's checksum
            // different. Only the hash and the plain fields are sent.
            String bundleID = getApplicationContext().getPackageName();
            String requestID = UUID.randomUUID().toString();
            String originalStr = bundleID + "|" + requestID + "|" + Utils.GetDecryptStr(getString(R.string.APP_VERSION_SALT_KEY));
            Debug.e("call", "original Str:" + bundleID + "|" + requestID);
            Debug.e("call SHA512", "" + Utils.getSHA512(originalStr));
            String checkSum = Utils.getSHA512(originalStr);
            apiManager.getAppVersion(Constant.APP_VERSION, bundleID, requestID, checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyDeviceAPI() {
        try {
            alertMessages = new AlertMessages(this);
            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);
            String deviceIdentifier = "";
            // When the static flag is set, a constant identifier replaces the stored one in both
            // the checksum and the request, so the two stay consistent.
            if (Constant.isStaticCheckSumUsed) {
                deviceIdentifier = Constant.STATIC_DEVICE_IDENTIFIER;
            } else {
                deviceIdentifier = PreferenceManager.getDeviceIdentifier();
            }
            String kCode = PreferenceManager.getKCode();
            // Same checksum scheme as the version check, with kCode and the device identifier as
            // fields and the login salt.
            String originalStr = kCode + "|" + deviceIdentifier + "|" + Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
            Debug.e("call VerifyDevice ", "originalStr:" + kCode + "|" + deviceIdentifier);
            String checkSum = Utils.getSHA512(originalStr);
            apiManager.verifyDeviceAPICall(Constant.VERIFY_DEVICE, kCode, deviceIdentifier, checkSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes successful responses by the request code passed when the call was made; failure and
     * finish callbacks are empty, so a failed check leaves the screen as it is.
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int request, int statusCode, String response) {
            if (request == Constant.APP_VERSION) {
                appVersionResponseHandle(response);
            } else if (request == Constant.VERIFY_DEVICE) {
                verifyDeviceResponseHandle(response);
            } else if (request == Constant.GET_KYC_STATUS) {
                getKYCStatusResponseHandle(response);
            }
        }


        @Override
        public void onApiFailure(int request, int statusCode, String response) {
        }

        @Override
        public void onApiFinish(int request, int statusCode, String response) {
        }
    };

    /**
     * Returns the whole request value, not just the hash:
     * "kCode|sessionId|sha512(kCode|sessionId|salt)". Any exception yields an empty string, which
     * is still sent.
     */
    private String getCheckSumStringForGetKYCStatus() {
        try {
            String originalStr = PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
            Debug.e("call CheckSum", "KYC Status originalStr:" + PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId());
            return PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + Utils.getSHA512(originalStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void getKYCStatusResponseHandle(String response) {
        try {
            Debug.e("check KYC status", " resp:" + response);
            GetKYCStatusResp getKYCStatusResp = new Gson().fromJson(response, GetKYCStatusResp.class);
            // Decision trace, with today's date formatted as dd-MM-yyyy. If skip is allowed and no
            // date or another day's date is stored, the dialog shows with Skip. If skip is allowed
            // and today's date is stored, the method returns without a dialog. If skip is not
            // allowed, it falls through with isSkipVisible false, so the dialog has no Skip.
            if (getKYCStatusResp.PopUpRequired) {
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time 1 => " + currentTime);
                String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currentTime);
                Debug.e("call 1", "Current Date:" + currentDate);
                Debug.e("call 1", "Pref Date:" + PreferenceManager.getCurrentDateForKYCAlert());
                boolean isSkipVisible = false;
                if ((getKYCStatusResp.SkipAllowed && !currentDate.equalsIgnoreCase(PreferenceManager.getCurrentDateForKYCAlert())) || (getKYCStatusResp.SkipAllowed && Utils.isEmpty(PreferenceManager.getCurrentDateForKYCAlert()))) {
                    Debug.e("call", "Show KYC Alert");
                    isSkipVisible = getKYCStatusResp.SkipAllowed;
                } else if (getKYCStatusResp.SkipAllowed) {
                    return;
                }
                showKYCStatusAlertDialog(isSkipVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appVersionResponseHandle(String response) {
        try {
            Debug.e("onSuccess app version resp:", "-" + response);
            AppVersionInfo appVersionInfo = new Gson().fromJson(response, new TypeToken<AppVersionInfo>() {
            }.getType());
            // A null body or a missing Version ends here without a dialog.
            if (appVersionInfo != null && Utils.isNotEmpty(appVersionInfo.Version)) {
                if (Utils.isNotEmpty(appVersionInfo.BundleID)) {
                    // When the returned bundle id matches the role constant set to "MD", the
                    // server's download link is replaced with a fixed store listing for that
                    // bundle.
                    if ("MD".equalsIgnoreCase(Constant.AGENT) && appVersionInfo.BundleID.equalsIgnoreCase("com.multilinkworld.agent.mos")) {
                        appVersionInfo.DownloadURL = "https://play.google.com/store/apps/details?id=com.multilinkworld.agent.mos";
                    } else if ("MD".equalsIgnoreCase(Constant.DISTRIBUTOR) && appVersionInfo.BundleID.equalsIgnoreCase("com.multilinkworld.d.mos")) {
                        appVersionInfo.DownloadURL = "https://play.google.com/store/apps/details?id=com.multilinkworld.d.mos";
                    } else if ("MD".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR) && appVersionInfo.BundleID.equalsIgnoreCase("com.multilinkworld.md.mos")) {
                        appVersionInfo.DownloadURL = "https://play.google.com/store/apps/details?id=com.multilinkworld.md.mos";
                    }
                }
                // Every "v" is stripped before parsing, e.g. "v97" becomes 97, which exceeds 96
                // and shows the update dialog, while "v96" does not. A value that still isn't an
                // integer throws and is caught below, so no dialog appears.
                String apiVersionCode = appVersionInfo.Version.replace("v", "");
                Debug.e("call", "API-:" + apiVersionCode + " APP-VNAME:5.4");
                if (96 < Integer.parseInt(apiVersionCode)) {
                    String msg = "A new version (" + appVersionInfo.Version + ") of " + getString(R.string.app_name) + " is available";
                    showDownloadAppAlert(msg, appVersionInfo.DownloadURL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadAppAlert(String msg, String downloadURL) {
        try {
            // Full-screen, untitled and non-cancelable, so back cannot dismiss it and the store
            // link is the only way out.
            final Dialog appVersionDialog = new Dialog(this, android.R.style.Theme_Light);
            appVersionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            appVersionDialog.setCancelable(false);
            appVersionDialog.setContentView(R.layout.view_app_version_alter_dialog);
            ImageView ivAppLogo = appVersionDialog.findViewById(R.id.ivAppLogo);
            TextView tvUpdateAppMsg = appVersionDialog.findViewById(R.id.tvUpdateAppMsg);
            TextView tvPlayStore = appVersionDialog.findViewById(R.id.tvPlayStore);
            ivAppLogo.setImageResource(R.mipmap.ic_launcher_md_mfins);
            tvUpdateAppMsg.setText(msg);
            tvPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a link, tapping clears all stored preferences, then after 500 ms opens
                    // the link and finishes the task; below API 21 only this activity is finished.
                    // Without a link an error message is shown and the dialog stays.
                    if (downloadURL != null && Utils.isNotEmpty(downloadURL)) {
                        PreferenceManager.clearAll();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    finishAndRemoveTask();
                                } else {
                                    finish();
                                }
                            }
                        }, 500);
                    } else {
                        alertMessages.showCustomErrorMessage(getString(R.string.err_download_app));
                    }
                }
            });
            appVersionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown before its views are looked up; the listeners attach to the inflated
     * view, which the dialog displays.
     */
    private void showKYCStatusAlertDialog(boolean isSkipVisible) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dailogAlertView = inflater.inflate(R.layout.view_kyc_update_alert, null);
            builder.setView(dailogAlertView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            TextView tvSkip = dailogAlertView.findViewById(R.id.tvSkip);
            Button btnUpdateNow = dailogAlertView.findViewById(R.id.btnUpdateNow);
            tvSkip.setVisibility(isSkipVisible ? View.VISIBLE : View.GONE);

            // Storing today's date makes getKYCStatusResponseHandle suppress the skippable prompt
            // until the formatted date changes.
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date currentTime = Calendar.getInstance().getTime();
                    System.out.println("Current time 2 => " + currentTime);
                    String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currentTime);
                    Debug.e("call 2", "Current Date:" + currentDate);
                    PreferenceManager.putCurrentDateForKYCAlert(currentDate);
                    alertDialog.dismiss();
                }
            });
            btnUpdateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is dismissed only after startActivity returns; if opening the
                        // link throws, the exception is caught and the dialog stays.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://kyc-portal.example"));
                        startActivity(intent);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyDeviceResponseHandle(String response) {
        try {
            Debug.e("verify device", " resp:" + response);
            LoginInfo resp = new Gson().fromJson(response, LoginInfo.class);
            // Any status code other than Constant.STATUS_CODE, compared case-insensitively, logs
            // the user out: preferences are wiped and login replaces this screen. A null
            // StatusCode throws and is caught, leaving the user signed in.
            if (resp != null && !resp.StatusCode.equalsIgnoreCase(Constant.STATUS_CODE)) {
                PreferenceManager.clearAll();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
