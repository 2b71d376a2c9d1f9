/*
 * onCreate reads the QR model from the intent, shows its stop id, customer name and formatted
 * amount, and the pay button runs PaymentTask. The task makes two posts in order. First, the model
 * plus the stored login id goes to the initiation URL. Then, only if that succeeds, the
 * transaction id it returned goes to the post-payment URL. Errors and the isLogout flag reach
 * onPostExecute through Globals.lastErrMsg and the field. When lastErrMsg is empty, the success
 * screen opens and this screen finishes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

/**
 * Shows the collection a scanned Tata Capital QR stands for (RESP_MODEL), initiates its payment and
 * posts it, keeps the answer in Globals.tataCapitalPostPaymentResponse and opens the success screen,
 * which returns the result to the host.
 */
public class CmsTataCapitalScreen extends Activity {

    private final Gson gson = new Gson();
    /**
     * Null when the intent carries no RESP_MODEL. The details text then stays as laid out, and a
     * tap on pay fails inside the task and shows the error dialog.
     */
    private TataCapitalQrResponseModel model;
    private boolean isLogout = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_tata_capital_screen);
        model = (TataCapitalQrResponseModel) getIntent().getSerializableExtra("RESP_MODEL");
        if (model != null) {
            // A missing amount is shown as 0.
            double amount = model.getAmount() == null ? 0 : model.getAmount();
            ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_tata_capital_details,
                    model.getStopId(), model.getCustomerName(), Utils.getFormattedPrice(amount)));
        }
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaymentTask().execute();
            }
        });
    }

    public class PaymentTask extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPreExecute() {
            Globals.lastErrMsg = "";
            // Both flags are reset so that results from a previous tap don't carry into this one.
            isLogout = false;
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(CmsTataCapitalScreen.this);
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                // The model's fields become the request body as they stand, and bcLoginId is added
                // beside them.
                JsonObject req = gson.toJsonTree(model).getAsJsonObject();
                // The login id is read from DataSource's stored preferences under USERNAME_PREF.
                req.addProperty("bcLoginId", new DataSource(CmsTataCapitalScreen.this).shardPreferences.getValue("USERNAME_PREF"));
                InputStream is = HttpRequest.postData(FingPayUtils.getTataCapitalInitPaymentUrl(), req.toString(),
                        CmsTataCapitalScreen.this);
                PaymentResponse init = is == null ? null : Utils.parseResponse(is, PaymentResponse.class);
                if (init == null) {
                    Globals.lastErrMsg = getString(R.string.response_null);
                } else if (init.getStatusCode() == 10006 || init.getStatusCode() == 10018) {
                    isLogout = true;
                    Globals.lastErrMsg = init.getMessage();
                } else if (!init.isStatus()) {
                    // A false status stops here with the server's message, and the post-payment
                    // call is never made.
                    Globals.lastErrMsg = init.getMessage();
                } else {
                    // the initiation's message is the transaction id the post-payment confirms
                    JsonObject post = new JsonObject();
                    post.addProperty("fingpayTransactionId", init.getMessage());
                    is = HttpRequest.postData(FingPayUtils.getTataCapitalPostPaymentUrl(), post.toString(),
                            CmsTataCapitalScreen.this);
                    // A null stream skips parsing. Any parsed answer is stored and counts as
                    // success, whatever its content.
                    TataCapitalPostPaymentResponse response = is == null ? null
                            : Utils.parseResponse(is, TataCapitalPostPaymentResponse.class);
                    if (response == null) {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    } else {
                        Globals.tataCapitalPostPaymentResponse = response;
                    }
                }
            } catch (Exception e) {
                // An exception in building either request or in either post becomes the error text
                // shown.
                Globals.lastErrMsg = e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            Utils.dismissProgressDialog();
            // As on the OTP screen, success means only that lastErrMsg is still empty.
            if (Utils.isValidString(Globals.lastErrMsg)) {
                CustomDialogRnfi errDlg = new CustomDialogRnfi(CmsTataCapitalScreen.this, Globals.lastErrMsg, false, isLogout);
                errDlg.setTitle(getString(R.string.alert_dialog_title));
                errDlg.setCancelable(false);
                Globals.lastErrMsg = "";
                errDlg.show();
            } else {
                Intent next = new Intent(CmsTataCapitalScreen.this, CmsSuccessScreen.class);
                // Result forwarding makes the success screen answer this screen's caller, so
                // finish follows right away.
                next.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(next);
                finish();
            }
        }
    }
}
