/*
 * Runs a cash collection screen with two flows that share this Activity and several static fields
 * in Globals. In the agent flow, a QR code is scanned and AmountTask looks up the amount. A
 * confirmation popup then sends the same payload through SubmitTask, whose response is shown and
 * later returned to the caller by the OK button. In the customer flow, TokenDataTask looks up a
 * demand either by token id or by branch and center. A center result forwards to
 * CmsSamastaCenterScreen, while a token result shows its details so that Next can send PaymentTask
 * and move on to CmsOtpScreen. Every task clears Globals.lastErrMsg before it starts, records any
 * failure there in the background, and calls showErrorDialog afterwards to decide whether to
 * continue.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCustTokenCenterReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenDemand;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.CmsResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponse;
import com.selbetix.ubercms_bc_sdk.data.CollectCashResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.Date;

/**
 * Holds the whole screen's state in fields, because the click listeners, radio listeners, async
 * tasks and popup are inner classes that read and write these fields instead of passing values
 * between them.
 */
public class CmsSamastaBranchScreen extends Activity {

    private boolean goBack = false;
    /**
     * Holds the scanned QR text after its quotes have been escaped in onActivityResult;
     * AmountTask.onPostExecute passes it to the popup so the confirmed submit reuses exactly the
     * payload that was priced.
     */
    private String scanContent;
    private String name, uniqueid, secretkey;
    private String mobileNumber;
    private Gson gson = new Gson();
    private String merchantid;
    private String imei;
    /**
     * Taken from the LATITUDE and LONGITUDE extras, defaulting to 0 when absent, then copied into
     * every request model and forwarded to the next screen.
     */
    private Double latitude, longitude;
    private String superMerchId;
    private boolean isLogout = false;
    private Context context;
    private DataSource dataSource;
    private String txnId;
    /**
     * Filled only by AmountTask.doInBackground on a successful response with data, and read in its
     * onPostExecute to get the amount for the popup.
     */
    private CollectCashResponseModel responseModel;
    private Button okBtn;
    /**
     * Set by the customer type radio group; it picks which request Next sends, which response type
     * TokenDataTask parses, and it is forwarded as IS_CENTER to the OTP screen.
     */
    private boolean isCenter = false;
    private CustomDialogRnfi errDlg;
    private Button scanBtn, nextBtn;
    private TextView screenTv;
    private ImageView statusIv;
    private EditText mobileEt;
    private LinearLayout detailsLayout;
    private LinearLayout agentLayout;
    private TextView statusTv;
    private TextView amountTv;
    private LinearLayout customerLayout;
    private RadioGroup typeRg;
    private LinearLayout tokenLayout, tokenDetailsLayout;
    private EditText tokenEt;
    private ImageView goIv;
    private RadioGroup detailsRg;
    private LinearLayout mobileLayout;
    /**
     * The AMOUNT extra received from the caller; it is only forwarded to the next screens, while
     * the payment request takes its amount from the token demand instead.
     */
    private String amount;
    private TextView branchIdTv;
    private TextView custAmtTv;
    private RadioGroup customerTypeRg;
    private LinearLayout centerLayout;
    private EditText centerNumEt, branchIdEt;

    /**
     * A single click handler shared by the scan, OK, token-go and Next views, which dispatches on
     * the id of the clicked view.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_scan) {
                // Hides the previous result before a new scan so that an old status and drop
                // amount are not shown next to a new lookup.
                detailsLayout.setVisibility(View.GONE);
                try {
                    // The ZXing integrator starts the scanner activity; its result comes back
                    // through onActivityResult. Any failure to launch it is only printed, and the
                    // screen stays as it was.
                    IntentIntegrator integrator = new IntentIntegrator(CmsSamastaBranchScreen.this);
                    integrator.addExtra("SAVE_HISTORY", false);
                    integrator.initiateScan();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (id == R.id.btn_ok) {
                // OK only closes once SubmitTask has stored a parsed response; before that,
                // pressing it does nothing.
                if (Globals.cmsResponse != null) {
                    close(Globals.cmsResponse);
                }
            } else if (id == R.id.iv_go_token) {
                String tokenId = tokenEt.getText().toString().trim();
                // A token id that is empty after trimming stops the request and shows the
                // valid_token_id alert instead.
                if (Utils.isValidString(tokenId)) {
                    Utils.dismissKeyboard(tokenEt);
                    SamastaCustTokenCenterReqModel reqModel = new SamastaCustTokenCenterReqModel();
                    reqModel.setTokenId(tokenId);
                    // The same corporate super merchant id, 326, is set on all three Samasta
                    // request models built in this listener.
                    reqModel.setCorporateSuperMerchantId(326);
                    // fetch type 3: lookup by token id
                    reqModel.setLoanFetchType(3);
                    // Sends a token lookup; because isCenter is false in this mode, TokenDataTask
                    // parses the reply as a SamastaTokenResponse.
                    new TokenDataTask().execute(reqModel);
                } else {
                    Utils.showSimpleAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_token_id));
                }
            } else if (id == R.id.btn_next) {
                if (isCenter) {
                    String centerNum = centerNumEt.getText().toString().trim();
                    String branchId = branchIdEt.getText().toString().trim();
                    // The center number is checked before the branch id, so when both fields are
                    // empty the user sees only the center-number alert.
                    if (Utils.isValidString(centerNum)) {
                        if (Utils.isValidString(branchId)) {
                            Utils.dismissKeyboard(centerNumEt);
                            SamastaCustTokenCenterReqModel reqModel = new SamastaCustTokenCenterReqModel();
                            reqModel.setBranchId(branchId);
                            reqModel.setCenterId(centerNum);
                            reqModel.setCorporateSuperMerchantId(326);
                            // fetch type 2: lookup by branch and center
                            reqModel.setLoanFetchType(2);
                            new TokenDataTask().execute(reqModel);
                        } else {
                            Utils.showSimpleAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_branch_id));
                        }
                    } else {
                        Utils.showSimpleAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_center_num));
                    }
                } else {
                    // The token path needs an earlier successful TokenDataTask; while
                    // Globals.samastaTokenResponse is null, Next does nothing in token mode.
                    if (Globals.samastaTokenResponse != null) {
                        String mobileNum = mobileEt.getText().toString().trim();
                        // Only the length of the trimmed text is checked here: for example "98765
                        // 43210" has 11 characters and is rejected, while any 10-character string
                        // that isValidString accepts goes through.
                        if (Utils.isValidString(mobileNum) && mobileNum.length() == 10) {
                            SamastaTokenDemand data = Globals.samastaTokenResponse.getData();
                            SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                            // The agency code sent with the payment is the token id from the
                            // fetched demand, not the text currently in the token field.
                            reqModel.setAgencyCode(data.getTokenID());
                            reqModel.setMobileNumber(mobileNum);
                            reqModel.setCorporateSuperMerchantId(326);
                            Date now = new Date();
                            // Stamps the request with local time in day-first form, for example
                            // 05-03-2024 14:07:09 for five past two on the fifth of March.
                            reqModel.setDate(Utils.getDate(now, "dd-MM-yyyy HH:mm:ss"));
                            reqModel.setBcLatitude(latitude);
                            reqModel.setBcLongitude(longitude);
                            String userName = dataSource.shardPreferences.getValue("USERNAME_PREF");
                            reqModel.setBcLoginId(userName);
                            // The amount comes from the demand's deposit amount, so the payment
                            // always matches the amount displayed in custAmtTv and not the
                            // caller's AMOUNT extra.
                            reqModel.setAmount(data.getDepositAmount());
                            reqModel.setSamastaTokenDemand(data);
                            new PaymentTask().execute(reqModel);
                        } else {
                            Utils.showSimpleAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_mobile));
                        }
                    }
                }
            }
        }
    };

    /**
     * Hands the SubmitTask response back to the starting activity and finishes this screen. The
     * result code is always RESULT_OK, so callers must read TRANS_STATUS to learn whether the
     * transaction succeeded.
     */
    public void close(CmsResponse cmsResponse) {
        Utils.logD("close : " + cmsResponse.toString());
        String message = cmsResponse.getMessage();
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("TRANS_STATUS", cmsResponse.isStatus());
        Utils.logD("TRANS_STATUS : true");
        returnIntent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : " + message);
        CmsResponseModel data = cmsResponse.getData();
        // TXN_ID and TRANS_TIMESTAMP are added only when the response carries data and each value
        // is a valid string, so callers must handle either extra being absent.
        if (data != null) {
            String txnId = data.getMerchantTxnId();
            if (Utils.isValidString(txnId)) {
                returnIntent.putExtra("TXN_ID", txnId);
                Utils.logD("TX_ID : " + txnId);
            }
            String transactionTimestamp = data.getTransactionTimestamp();
            if (Utils.isValidString(transactionTimestamp)) {
                returnIntent.putExtra("TRANS_TIMESTAMP", transactionTimestamp);
                Utils.logD("TRANS_TIMESTAMP : " + transactionTimestamp);
            }
        }
        Utils.logD("Result ok");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled scan clears goBack before the result is parsed.
        if (resultCode == RESULT_CANCELED) {
            goBack = false;
        }
        // parseActivityResult returns null for request codes that do not belong to the integrator,
        // and in that case nothing else happens here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            scanContent = result.getContents();
            // Empty content, as from a scan the user backed out of, sends no request.
            if (Utils.isValidString(scanContent)) {
                goBack = true;
                // escape double quotes in the scanned payload
                scanContent = scanContent.replaceAll("\"", "\\\\\"");
                Utils.logD("Scan Content : " + scanContent);
                QrRequestModel qrReqModel = new QrRequestModel();
                qrReqModel.setBcLatitude(latitude);
                qrReqModel.setBcLongitude(longitude);
                String userName = dataSource.shardPreferences.getValue("USERNAME_PREF");
                // The login id is set only when a username is stored in the preferences; otherwise
                // the request goes out without it.
                if (Utils.isValidString(userName)) {
                    qrReqModel.setBcLoginId(userName);
                }
                qrReqModel.setScannedQr(scanContent);
                // Only the amount lookup runs now; the actual submit waits for the user to confirm
                // the amount in the popup.
                new AmountTask().execute(qrReqModel);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_samasta_branch_screen);
        context = this;
        dataSource = new DataSource(this);
        Intent intent = getIntent();
        // When no intent is present, every extra stays null and latitude and longitude stay null
        // as well, rather than taking the 0 defaults.
        if (intent != null) {
            merchantid = intent.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantid);
            imei = intent.getStringExtra("IMEI");
            Utils.logD("imei :" + imei);
            // getDoubleExtra returns 0 when the extra is missing, so a caller that sends no
            // location yields 0,0 coordinates in every request.
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            amount = intent.getStringExtra("AMOUNT");
        }

        screenTv = findViewById(R.id.tv_screen_name);
        // The title shows the selected corporate's super merchant name when it is set; otherwise
        // the text from the layout stays.
        CorporateMasterModel corp = Globals.selectedCorporateModel;
        if (corp != null) {
            String s = corp.getSuperMerchantName();
            if (Utils.isValidString(s)) {
                screenTv.setText(s);
            }
        }

        nextBtn = findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(listener);

        agentLayout = findViewById(R.id.layout_agent);

        scanBtn = findViewById(R.id.btn_scan);
        scanBtn.setOnClickListener(listener);

        detailsLayout = findViewById(R.id.layout_details);
        statusIv = findViewById(R.id.iv_status);
        statusTv = findViewById(R.id.tv_status);
        amountTv = findViewById(R.id.tv_amount);
        customerLayout = findViewById(R.id.layout_customer);
        typeRg = findViewById(R.id.rg_type);
        // One changeListener serves all three radio groups and tells them apart by the group's id.
        typeRg.setOnCheckedChangeListener(changeListener);

        customerTypeRg = findViewById(R.id.rg_customer_type);
        customerTypeRg.setOnCheckedChangeListener(changeListener);

        tokenLayout = findViewById(R.id.layout_token);
        tokenDetailsLayout = findViewById(R.id.layout_token_details);

        tokenEt = findViewById(R.id.et_token_id);
        goIv = findViewById(R.id.iv_go_token);
        goIv.setOnClickListener(listener);

        branchIdTv = findViewById(R.id.tv_branch_id_token);
        custAmtTv = findViewById(R.id.tv_cust_amt);

        detailsRg = findViewById(R.id.rg_details);
        detailsRg.setOnCheckedChangeListener(changeListener);

        mobileLayout = findViewById(R.id.layout_mobile);

        mobileEt = findViewById(R.id.et_mobile);

        centerLayout = findViewById(R.id.layout_center);
        centerNumEt = findViewById(R.id.et_center_number);
        branchIdEt = findViewById(R.id.et_branch_id);

        okBtn = findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(listener);
    }

    /**
     * Switches layouts for the agent/customer choice, the token/center choice and the details
     * yes/no choice, and resets the related state whenever the customer type changes.
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getId();
            if (id == R.id.rg_type) {
                if (checkedId == R.id.rb_customer) {
                    customerLayout.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_agent) {
                    customerLayout.setVisibility(View.GONE);
                    agentLayout.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.rg_customer_type) {
                // Clearing both Globals responses when the mode changes stops Next from acting on
                // a token or center result fetched in the other mode.
                if (checkedId == R.id.rb_token) {
                    Globals.samastaCenterResponse = null;
                    Globals.samastaTokenResponse = null;
                    isCenter = false;
                    tokenLayout.setVisibility(View.VISIBLE);
                    centerLayout.setVisibility(View.GONE);
                    tokenDetailsLayout.setVisibility(View.GONE);
                    tokenEt.setText("");
                } else if (checkedId == R.id.rb_center) {
                    Globals.samastaCenterResponse = null;
                    Globals.samastaTokenResponse = null;
                    isCenter = true;
                    tokenLayout.setVisibility(View.GONE);
                    centerLayout.setVisibility(View.VISIBLE);
                    tokenDetailsLayout.setVisibility(View.GONE);
                    branchIdEt.setText("");
                    centerNumEt.setText("");
                    // Center mode shows Next right away because Next itself sends the center
                    // lookup; token mode leaves Next's visibility alone until TokenDataTask
                    // succeeds.
                    nextBtn.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.rg_details) {
                if (checkedId == R.id.rb_details_yes) {
                    mobileLayout.setVisibility(View.VISIBLE);
                    // Choosing yes again empties the mobile field, so a number typed earlier has
                    // to be entered again.
                    mobileEt.setText("");
                } else if (checkedId == R.id.rb_details_no) {
                    mobileLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Sends the confirmed QR payload to the BC request URL, keeps the parsed response in
     * Globals.cmsResponse and its data in Globals.cmsResponseModel, and then shows a success or
     * failure status with the drop amount.
     */
    public class SubmitTask extends AsyncTask<QrRequestModel, Object, String> {
        @Override
        public void onPreExecute() {
            // Any progress dialog already open is dismissed before a new one is shown, so only one
            // spinner is ever visible.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(QrRequestModel... qrReqModelArr) {
            try {
                // The previous response and result model are cleared first, so a failed call
                // cannot leave stale drop details for onPostExecute or the OK button.
                Globals.cmsResponse = null;
                Globals.cmsResponseModel = null;
                String req = "";
                String url = FingPayUtils.getBcReqUrl();
                QrRequestModel qrReqModel = qrReqModelArr[0];
                // If the URL is invalid or no model was passed, req stays empty and no request is
                // sent.
                if (Utils.isValidString(url) && qrReqModel != null) {
                    req = gson.toJson(qrReqModel);
                }
                if (Utils.isValidString(req)) {
                    Utils.logD(req);
                    InputStream is = HttpRequest.postData(url, req, context);
                    if (is != null) {
                        // The HTTP stream is parsed into a CmsResponse; if parsing gives null,
                        // response_null is recorded as the error.
                        CmsResponse cmsResponse = Utils.parseResponse(is, CmsResponse.class);
                        if (cmsResponse != null) {
                            Utils.logD(cmsResponse.toString());
                            Globals.cmsResponse = cmsResponse;
                            long statusCode = cmsResponse.getStatusCode();
                            // Codes 10006 and 10018 set isLogout and record the server message;
                            // their data is not stored, although Globals.cmsResponse already holds
                            // the response.
                            if (statusCode == 10006 || statusCode == 10018) {
                                isLogout = true;
                                Globals.lastErrMsg = cmsResponse.getMessage();
                            } else {
                                // A successful status with no data records "No data" as the error,
                                // while an unsuccessful status records the server's message.
                                if (cmsResponse.isStatus()) {
                                    if (cmsResponse.getData() != null) {
                                        Globals.cmsResponseModel = cmsResponse.getData();
                                    } else {
                                        Globals.lastErrMsg = "No data";
                                    }
                                } else {
                                    Globals.lastErrMsg = cmsResponse.getMessage();
                                }
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                // An exception message is used only when no more specific error was recorded
                // earlier in this call.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            Utils.dismissProgressDialog();
            // When the call produced no parsed response, for example a network exception, the
            // recorded error is shown instead.
            if (Globals.cmsResponse != null) {
                // A successful response with null data changes nothing on screen, because the
                // details layout is only shown inside the data check.
                if (Globals.cmsResponse.isStatus()) {
                    CmsResponseModel data = Globals.cmsResponseModel;
                    if (data != null) {
                        String message = data.getStatusCode();
                        if (Utils.isValidString(message)) {
                            statusTv.setText("Status : " + message);
                        }
                        // The drop amount line is written only when the amount is present and
                        // formats to a valid string; otherwise the text from an earlier result
                        // stays.
                        Double dropAmount = Globals.cmsResponseModel.getDropAmount();
                        String amt = null;
                        if (dropAmount != null) {
                            amt = Utils.getFormattedPrice(dropAmount);
                            if (Utils.isValidString(amt)) {
                                amountTv.setText("Drop Amount : " + amt);
                            }
                        }
                        statusIv.setImageResource(R.drawable.right_icon);
                        detailsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed response without a message is shown as "Status : Failed" with the
                    // failure icon.
                    String msg = Globals.cmsResponse.getMessage();
                    if (!Utils.isValidString(msg)) {
                        msg = "Failed";
                    }
                    statusTv.setText("Status : " + msg);
                    statusIv.setImageResource(R.drawable.failure_icon);
                    detailsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // When no response was parsed, the recorded error is shown in the error dialog.
                showErrorDialog();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Sends the scanned QR to the amount URL and stores the returned data in responseModel; when
     * there is no error, it opens the confirmation popup with that amount.
     */
    public class AmountTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(QrRequestModel... qrReqModelArr) {
            try {
                String req = "";
                String url = FingPayUtils.getAmountUrl();
                QrRequestModel qrReqModel = qrReqModelArr[0];
                if (Utils.isValidString(url) && qrReqModel != null) {
                    req = gson.toJson(qrReqModel);
                }
                if (Utils.isValidString(req)) {
                    Utils.logD(req);
                    InputStream is = HttpRequest.postData(url, req, context);
                    if (is != null) {
                        CollectCashResponse response = Utils.parseResponse(is,
                                CollectCashResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());
                            long statusCode = response.getStatusCode();
                            // Codes 10006 and 10018 are handled as in SubmitTask: isLogout is set
                            // and the server message becomes the error.
                            if (statusCode == 10006 || statusCode == 10018) {
                                isLogout = true;
                                Globals.lastErrMsg = response.getMessage();
                            } else {
                                if (response.isStatus()) {
                                    if (response.getData() != null) {
                                        responseModel = response.getData();
                                    } else {
                                        Globals.lastErrMsg = "No data";
                                    }
                                } else {
                                    Globals.lastErrMsg = response.getMessage();
                                }
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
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
        public void onPostExecute(String s) {
            // showErrorDialog returns true only when no error was recorded; only then is the
            // spinner dismissed here and the popup shown.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                double amt = responseModel.getAmount();
                showPopup(amt, scanContent);
            }
            super.onPostExecute(s);
        }
    }

    // Shows any pending error message; returns true when there was none.
    private boolean showErrorDialog() {
        // Treats any non-empty lastErrMsg as an error. The message is cleared before the dialog
        // appears, so the next task starts clean even if this dialog is still open.
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            errDlg = new CustomDialogRnfi(CmsSamastaBranchScreen.this, Globals.lastErrMsg, true, false);

            errDlg.setTitle(getString(R.string.alert_dialog_title));
            // A non-cancelable dialog means Back cannot dismiss it.
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        }
        return true;
    }

    /**
     * setCancelable is applied after show and still takes effect, so Back cannot dismiss the
     * confirmation and the user has to pick yes or no.
     */
    private void showPopup(double amt, String cont) {
        Dialog dialog = new CustomPopUp(amt, cont);
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Asks the user to confirm the looked-up amount; it keeps the amount for the message and the
     * scanned payload for the submit.
     */
    public class CustomPopUp extends Dialog {

        private TextView messageTv;
        private Button yesBtn, noBtn;
        private double amt;
        private String cont;

        public CustomPopUp(double amt, String cont) {
            // Uses the activity as its context and the CustomAlertDialog style, so the dialog
            // lives inside this screen's window.
            super(CmsSamastaBranchScreen.this, R.style.CustomAlertDialog);
            this.amt = amt;
            this.cont = cont;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_popup);

            messageTv = findViewById(R.id.tv_message);
            // The message is the cash_drop_amt text, a space, the formatted amount, a period, and
            // then the cash_drop_conf text.
            messageTv.setText(getString(R.string.cash_drop_amt) + " " + Utils.getFormattedPrice(amt) + ". "
                    + getString(R.string.cash_drop_conf));

            yesBtn = findViewById(R.id.btn_yes);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes builds a fresh request with the current location and stored username
                    // instead of reusing the amount request object.
                    dismiss();
                    QrRequestModel qrReqModel = new QrRequestModel();
                    qrReqModel.setBcLatitude(latitude);
                    qrReqModel.setBcLongitude(longitude);
                    String userName = dataSource.shardPreferences.getValue("USERNAME_PREF");
                    if (Utils.isValidString(userName)) {
                        qrReqModel.setBcLoginId(userName);
                    }
                    // cont is the already escaped payload, so SubmitTask sends the same QR text
                    // that AmountTask priced.
                    qrReqModel.setScannedQr(cont);
                    new SubmitTask().execute(qrReqModel);
                }
            });

            noBtn = findViewById(R.id.btn_no);
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No only closes the popup; nothing is submitted and the user can scan again.
                    dismiss();
                }
            });
        }
    }

    /**
     * Posts a token or branch-and-center lookup to the Samasta customer URL and, on success,
     * stores the parsed reply in Globals.samastaTokenResponse or Globals.samastaCenterResponse
     * depending on isCenter.
     */
    public class TokenDataTask extends AsyncTask<SamastaCustTokenCenterReqModel, Object, Object> {

        @Override
        public void onPreExecute() {
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(context);
            Utils.logD("Show dialog");
        }

        @Override
        public Void doInBackground(SamastaCustTokenCenterReqModel... data) {
            try {
                SamastaCustTokenCenterReqModel reqModel = data[0];
                // The request is serialized before the URL is checked; if either value is not a
                // valid string, no call is made and no error is recorded.
                String req = gson.toJson(reqModel);
                String url = FingPayUtils.getSamastaCustUrl();
                if (Utils.isValidString(url) && Utils.isValidString(req)) {
                    InputStream inputStream = HttpRequest.postData(url, req, context);
                    if (inputStream != null) {
                        // isCenter is read here on the background thread, so the response type
                        // follows the mode in effect when the reply arrives.
                        if (isCenter) {
                            SamastaCenterResponse centerResponse = Utils.parseResponse(inputStream, SamastaCenterResponse.class);
                            if (centerResponse != null) {
                                Utils.logD(centerResponse.toString());
                                if (centerResponse.isStatus()) {
                                    Globals.samastaCenterResponse = centerResponse;
                                } else {
                                    Globals.lastErrMsg = centerResponse.getMessage();
                                }
                            } else {
                                // response_null is recorded only when no error message has been
                                // set yet.
                                if (!Utils.isValidString(Globals.lastErrMsg)) {
                                    Globals.lastErrMsg = getString(R.string.response_null);
                                }
                            }
                        } else {
                            SamastaTokenResponse tokenResponse = Utils.parseResponse(inputStream, SamastaTokenResponse.class);
                            if (tokenResponse != null) {
                                if (tokenResponse.isStatus()) {
                                    // Only a successful token response is stored; a failed one
                                    // leaves the global null and records its message as the error.
                                    Globals.samastaTokenResponse = tokenResponse;
                                } else {
                                    Globals.lastErrMsg = tokenResponse.getMessage();
                                }
                            } else {
                                if (!Utils.isValidString(Globals.lastErrMsg)) {
                                    Globals.lastErrMsg = getString(R.string.response_null);
                                }
                            }
                        }
                    } else {
                        if (!Utils.isValidString(Globals.lastErrMsg)) {
                            Globals.lastErrMsg = getString(R.string.response_null);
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
        public void onPostExecute(Object s) {
            Utils.dismissProgressDialog();
            Utils.logD("Dialog dismiss");
            // Without an error, Next becomes visible in both modes, and Next in token mode then
            // needs the stored token response.
            if (showErrorDialog()) {
                nextBtn.setVisibility(View.VISIBLE);
                if (isCenter) {
                    if (Globals.samastaCenterResponse != null) {
                        // A successful center lookup moves straight to the center screen without
                        // another press of Next.
                        goNext();
                    }
                } else {
                    if (Globals.samastaTokenResponse != null) {
                        SamastaTokenDemand tokenDemand = Globals.samastaTokenResponse.getData();
                        if (tokenDemand != null) {
                            String branchId = tokenDemand.getOurBranchID();
                            // The branch id label is filled only when the demand has a valid
                            // branch id; otherwise the label keeps its earlier text.
                            if (Utils.isValidString(branchId)) {
                                branchIdTv.setText(branchId);
                            }
                            tokenDetailsLayout.setVisibility(View.VISIBLE);
                            // The deposit amount is formatted with the pattern "#######0", which
                            // has no fractional digits, and then shown after the Rs string.
                            String custAmt = Utils.getFormattedPrice(tokenDemand.getDepositAmount(), "#######0");
                            if (Utils.isValidString(custAmt)) {
                                custAmtTv.setText(getString(R.string.Rs) + " " + custAmt);
                            }
                        }
                    }
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Sends the token demand payment to the Samasta payment URL; on success it keeps the response
     * in Globals.paymentResponse, and its message is used to continue to the OTP screen.
     */
    public class PaymentTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public String doInBackground(SamastaPaymentReqModel... data) {
            try {
                String req = "";
                String url = FingPayUtils.getSamastaPaymentNewUrl();
                SamastaPaymentReqModel samastaReqModel = data[0];
                if (Utils.isValidString(url) && samastaReqModel != null) {
                    req = gson.toJson(samastaReqModel);
                }
                if (Utils.isValidString(req)) {
                    Utils.logD(req);
                    // The request model is kept in Globals before the call is made, so it stays
                    // there even when the call fails.
                    Globals.samastaPaymentReqModel = samastaReqModel;
                    InputStream is = HttpRequest.postData(url, req, context);
                    if (is != null) {
                        PaymentResponse response = Utils.parseResponse(is, PaymentResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());
                            long statusCode = response.getStatusCode();
                            // Only code 10006 sets isLogout in this task; any other code falls
                            // through to the normal status check.
                            if (statusCode == 10006) {
                                isLogout = true;
                                Globals.lastErrMsg = response.getMessage();
                            } else {
                                if (response.isStatus()) {
                                    Globals.paymentResponse = response;
                                } else {
                                    Globals.lastErrMsg = response.getMessage();
                                }
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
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
        public void onPostExecute(String s) {
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                if (Globals.paymentResponse != null && Globals.paymentResponse.isStatus()) {
                    String message = Globals.paymentResponse.getMessage();
                    if (Utils.isValidString(message)) {
                        // The success message is stored as Globals.fingpayTransactionId. The OTP
                        // screen opens only when that message is a valid string; otherwise the
                        // screen stays put.
                        Globals.fingpayTransactionId = message;
                        goNextOtp();
                    }
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Opens CmsSamastaCenterScreen and finishes this screen; FLAG_ACTIVITY_FORWARD_RESULT passes
     * the result request on, so the center screen's result goes to whoever started this screen.
     */
    private void goNext() {
        Intent centerIntent = new Intent(context, CmsSamastaCenterScreen.class);
        centerIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        if (isCenter) {
            // CENTER_ID comes from the field the user typed in, not from the center response.
            String centerId = centerNumEt.getText().toString().trim();
            centerIntent.putExtra("CENTER_ID", centerId);
        }
        centerIntent.putExtra("AMOUNT", amount);
        centerIntent.putExtra("LATITUDE", latitude);
        centerIntent.putExtra("LONGITUDE", longitude);
        centerIntent.putExtra("IMEI", imei);
        startActivity(centerIntent);
        finish();
    }

    /**
     * Opens CmsOtpScreen with the same extras and the forwarded result request, marking it as a
     * customer flow and passing the current token or center mode.
     */
    private void goNextOtp() {
        Intent otpIntent = new Intent(context, CmsOtpScreen.class);
        otpIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        otpIntent.putExtra("AMOUNT", amount);
        otpIntent.putExtra("LATITUDE", latitude);
        otpIntent.putExtra("LONGITUDE", longitude);
        otpIntent.putExtra("IMEI", imei);
        otpIntent.putExtra("IS_CUSTOMER", true);
        otpIntent.putExtra("IS_CENTER", isCenter);
        startActivity(otpIntent);
        finish();
    }
}
