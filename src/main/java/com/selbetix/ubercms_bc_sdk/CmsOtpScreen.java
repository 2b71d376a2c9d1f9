/*
 * The submit button trims and checks the OTP, hides the keyboard and starts PostPaymentTask. The
 * task adds the transaction id and OTP to the stored request model and posts it off the main
 * thread. Results pass through shared state: Globals.lastErrMsg carries any error from
 * doInBackground to onPostExecute, and isLogout travels to the error dialog. An empty lastErrMsg
 * after the task is what counts as success.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

/**
 * Takes the OTP the customer got for the Samasta payment kept in Globals (samastaPaymentReqModel,
 * fingpayTransactionId), posts it to the post-payment service, keeps the answer in
 * Globals.paymentResponse and opens the success screen, which returns the result to the host.
 */
public class CmsOtpScreen extends Activity {

    private final Gson gson = new Gson();
    private EditText otpEt;
    /**
     * Set when the response has status code 10006 or 10018, and passed to the error dialog. It is
     * reset before each run.
     */
    private boolean isLogout = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_otp_screen);
        otpEt = (EditText) findViewById(R.id.et_otp);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so surrounding spaces are never sent.
                String otp = otpEt.getText().toString().trim();
                if (Utils.isValidString(otp)) {
                    Utils.dismissKeyboard(otpEt);
                    new PostPaymentTask().execute(otp);
                } else {
                    Utils.showToast(CmsOtpScreen.this, getString(R.string.cms_enter_otp));
                }
            }
        });
    }

    public class PostPaymentTask extends AsyncTask<String, Object, Object> {

        @Override
        public void onPreExecute() {
            // Cleared before each run, so an error left from an earlier attempt can't be read as
            // this run's result.
            Globals.lastErrMsg = "";
            isLogout = false;
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(CmsOtpScreen.this);
        }

        @Override
        public Object doInBackground(String... otp) {
            try {
                // The request model becomes a JSON tree so the two extra fields can be added
                // without changing the model class.
                JsonObject req = gson.toJsonTree(Globals.samastaPaymentReqModel).getAsJsonObject();
                req.addProperty("fingpayTransactionId", Globals.fingpayTransactionId);
                req.addProperty("otp", otp[0]);
                InputStream is = HttpRequest.postData(FingPayUtils.getSamastaPostPaymentNewUrl(), req.toString(),
                        CmsOtpScreen.this);
                // A null stream skips parsing and is handled like a null parse result, with the
                // "response null" message.
                PaymentResponse response = is == null ? null : Utils.parseResponse(is, PaymentResponse.class);
                if (response == null) {
                    Globals.lastErrMsg = getString(R.string.response_null);
                } else if (response.getStatusCode() == 10006 || response.getStatusCode() == 10018) {
                    isLogout = true;
                    Globals.lastErrMsg = response.getMessage();
                } else {
                    // Every other response is stored and counts as success, because lastErrMsg
                    // stays empty whatever its status.
                    Globals.paymentResponse = response;
                }
            } catch (Exception e) {
                // Any exception while building, posting or parsing becomes the error text shown to
                // the user.
                Globals.lastErrMsg = e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            Utils.dismissProgressDialog();
            // Success is decided only by whether lastErrMsg is still empty after the background
            // work.
            if (Utils.isValidString(Globals.lastErrMsg)) {
                CustomDialogRnfi errDlg = new CustomDialogRnfi(CmsOtpScreen.this, Globals.lastErrMsg, false, isLogout);
                errDlg.setTitle(getString(R.string.alert_dialog_title));
                errDlg.setCancelable(false);
                // Cleared before the dialog shows, so the next run starts without this message.
                Globals.lastErrMsg = "";
                errDlg.show();
            } else {
                Intent next = new Intent(CmsOtpScreen.this, CmsSuccessScreen.class);
                // With FORWARD_RESULT, the activity that started this screen receives the success
                // screen's result. That is why this screen finishes straight after starting it.
                next.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // Carried over unchanged, or false when the incoming intent has no such extra.
                next.putExtra("IS_CUSTOMER", getIntent().getBooleanExtra("IS_CUSTOMER", false));
                startActivity(next);
                finish();
            }
        }
    }
}
