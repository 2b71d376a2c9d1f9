/*
 * Shows the outcome of a cash deposit taken from a global payment response, plays a success or
 * failure sound, and returns that outcome to the calling activity. onCreate reads whether the
 * caller is a customer, sets up the views and calls setData. setData picks one of two global
 * response objects by Globals.selectedCorporate, fills the status text and icon, stores the sound
 * in audioId and calls play. play may detour through the notification policy access settings, with
 * onActivityResult replaying audioId afterwards. Either button calls close with the same response
 * setData used, which packs the result extras and finishes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentRespModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CmsSuccessScreen extends Activity {
    // Gson
    private Gson gson = new Gson();
    // Context
    private Context context;
    // UI variables
    private Button printBtn, retryBtn, backBtn;
    private LinearLayout mainLayout;
    private ImageView statusIv;
    private TextView statusTv, transIdTv;
    // Other variables
    private boolean isCustomer, isSuccess = false;
    private String message;
    /**
     * Raw sound resource chosen by setData; kept in a field so onActivityResult can replay it
     * after access is granted in settings.
     */
    private int audioId;
    /**
     * Request code for the notification policy settings screen, matched in onActivityResult.
     */
    public static final int DND_REQUEST = 1;
    // Data Source
    private DataSource dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_success_screen);
        context = this;
        Intent intent = getIntent();
        if(intent != null){
            // Defaults to false when the extra is absent, so the agent login id is used in the
            // success text.
            isCustomer = intent.getBooleanExtra("IS_CUSTOMER", false);
        }
        dataSource = new DataSource(context);
        statusIv = findViewById(R.id.iv_status);
        statusTv = findViewById(R.id.tv_status_msg);
        transIdTv = findViewById(R.id.tv_trans_id);
        // The transaction id and retry views stay hidden on this screen; the back button stays
        // hidden until setData meets a failed response.
        transIdTv.setVisibility(View.GONE);
        printBtn = findViewById(R.id.btn_print_receipt);
        // The print button is relabelled as home; both buttons end the screen through the same
        // listener.
        printBtn.setText(getString(R.string.home));
        printBtn.setOnClickListener(listener);
        retryBtn = findViewById(R.id.btn_retry);
        retryBtn.setVisibility(View.GONE);
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(listener);
        backBtn.setVisibility(View.GONE);
        mainLayout = findViewById(R.id.layout_main);
        mainLayout.setVisibility(View.VISIBLE);
        // Runs last because it writes into the views looked up above.
        setData();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen returns no result, so playback is retried when access has been
        // granted there; otherwise the screen stays silent.
        if(requestCode == DND_REQUEST && ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            play(audioId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * On versions before M the sound plays directly. From M on it plays only with notification
     * policy access; otherwise the settings screen is opened and the method returns without sound.
     * If opening settings throws, the error is logged and the sound is skipped.
     */
    private void play(int audId){
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Utils.playAudioList(context,audId);
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    Utils.playAudioList(context, audId);
                }
                else {
                    // Ask for Do Not Disturb access; playback resumes in onActivityResult
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), DND_REQUEST);
                        return;
                    } catch (Exception e) {
                        Utils.logE(e.toString());
                    }
                }
            }
        }
        catch (Exception ex){
            Utils.logE(ex.toString());
        }
    }
    /**
     * Corporates 1099, 1108 and 1117 read Globals.tataCapitalPostPaymentResponse and all others
     * read Globals.paymentResponse. When the chosen response is null, nothing is set and no sound
     * plays, so the layout defaults remain.
     */
    private void setData(){
        String successMsg = "", failedMsg = "", name = "", superMerchantName = "", transactionTime = "", cmsTxnId = "";
        Double amount = 0.0;

        if(Globals.selectedCorporate == 1099 || Globals.selectedCorporate == 1108 || Globals.selectedCorporate == 1117){
            if(Globals.tataCapitalPostPaymentResponse != null){
                if(Globals.tataCapitalPostPaymentResponse.isStatus()){
                    isSuccess = true;
                    final TataCapitalPostPaymentRespModel paymentResponseModel = Globals.tataCapitalPostPaymentResponse.getData();
                    // A successful response without data returns before play, so no sound plays
                    // and the status text is left unset.
                    if(paymentResponseModel == null){
                        return;
                    }
                    // msgs is the success sound; beep marks a failure.
                    audioId = R.raw.msgs;
                    Double dropAmt = paymentResponseModel.getDropAmount();
                    if(dropAmt != null){
                        amount = dropAmt;
                    }
                    String transTs = paymentResponseModel.getTransactionTimestamp();
                    // The timestamp arrives as day-month-year with 24-hour time and is split into
                    // a year/month/day date and an HH:mm:ss time. On a parse failure both stay
                    // empty and the message shows blanks in their place.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    String date = "", time = "";
                    if(Utils.isValidString(transTs)) {
                        Date transDate = null;
                        try {
                            transDate = sdf.parse(transTs);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (transDate != null) {
                            date = sdf_day.format(transDate);
                            time = sdf_time.format(transDate);
                        }
                    }
                    // A missing stop id or slip number becomes an empty string, so the message
                    // never prints null for them.
                    String stopId = paymentResponseModel.getStopId();
                    if(!Utils.isValidString(stopId)){
                        stopId = "";
                    }
                    String depositSlipNo =paymentResponseModel.getDepositeSlipNumber();
                    if(!Utils.isValidString(depositSlipNo)){
                        depositSlipNo = "";
                    }
                    // A null dropAmount leaves amount at 0.0, so the message still prints a
                    // formatted amount.
                    successMsg = "Dear Customer, Rs."+ Utils.getFormattedPrice(amount, "#,##,##,##0") +" has been deposited on "+date+" at "+ time+" hours for Stop ID "+ stopId +", with Deposit Slip Number "+depositSlipNo+"\nFingpay - ICICI";
                    statusTv.setText(successMsg);
                    statusIv.setImageResource(R.drawable.right_icon);
                }
                else{
                    isSuccess = false;
                    audioId = R.raw.beep;
                    statusIv.setImageResource(R.drawable.cancle_icon);
                    backBtn.setVisibility(View.VISIBLE);
                    // The server message is shown as it came, and the back button becomes visible
                    // so the user can leave.
                    failedMsg = Globals.tataCapitalPostPaymentResponse.getMessage();
                    statusTv.setText(failedMsg);

                }
                play(audioId);
            }
        }
        else{


            if(Globals.paymentResponse != null){
                // Beep is the default and is replaced by msgs only when the status is true.
                audioId = R.raw.beep;
                if(Globals.paymentResponse.isStatus()){
                    isSuccess = true;
                    audioId = R.raw.msgs;
                    final PaymentResponseModel paymentResponseModel = Globals.paymentResponse.getData();
                    if(paymentResponseModel != null){
                        Double dropAmt = paymentResponseModel.getDropAmount();
                        if(dropAmt != null){
                            amount = dropAmt;
                        }
                        String bcLoginId = paymentResponseModel.getBcLoginId();
                        if(!Utils.isValidString(bcLoginId)){
                            bcLoginId = "";
                        }
                        superMerchantName = paymentResponseModel.getSuperMerchantName();
                        if(!Utils.isValidString(superMerchantName)){
                            superMerchantName = "";
                        }
                        String agentLoginId = paymentResponseModel.getAgentLoginId();
                        if(!Utils.isValidString(agentLoginId)){
                            agentLoginId = "";
                        }
                        transactionTime = paymentResponseModel.getTransactionTimestamp();
                        if (!Utils.isValidString(transactionTime)) {
                            transactionTime = "";
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                        // Reformats to 12-hour time with an AM/PM marker and keeps the date as
                        // dd-MM-yyyy; for example a time of 14:05:00 becomes 02:05 PM.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy , hh:mm a", Locale.ENGLISH);
                        Date _24HourDt = null;
                        try {
                            // If the timestamp is empty or does not match the pattern,
                            // _24HourDt stays null and the timestamp is shown as it came.
                            _24HourDt = sdf.parse(transactionTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (_24HourDt != null) {
                            transactionTime = sdf1.format(_24HourDt);
                        }
                        Utils.logD("formattedDate" + transactionTime);
                        // The id shown after CMS Txn ID comes from this getter, not from the
                        // merchant transaction id that close() returns to the caller.
                        cmsTxnId = paymentResponseModel.getFingpayTransactionId();
                        if (!Utils.isValidString(cmsTxnId)) {
                            cmsTxnId = "";
                        }
                        // Corporate 443 always credits the agent login id; other corporates credit
                        // the customer name only when the screen was opened with IS_CUSTOMER true.
                        if(Globals.selectedCorporate == 443) {
                            successMsg = "Successful deposit of Rs."+ Utils.getFormattedPrice(amount, "#,##,##,##0") +" to "+bcLoginId+" for "+superMerchantName+" by "+agentLoginId+" on "+transactionTime+"\nCMS Txn ID "+cmsTxnId;
                        } else {
                            name = paymentResponseModel.getCustomerName();
                            if (!Utils.isValidString(name)) {
                                name = "";
                            }
                            if (isCustomer) {
                                successMsg = "Successful deposit of Rs." + Utils.getFormattedPrice(amount, "#,##,##,##0") + " to " + bcLoginId + " for " + superMerchantName + " by " + name + " on " + transactionTime + "\nCMS Txn ID " + cmsTxnId;
                            } else {
                                successMsg = "Successful deposit of Rs." + Utils.getFormattedPrice(amount, "#,##,##,##0") + " to " + bcLoginId + " for " + superMerchantName + " by " + agentLoginId + " on " + transactionTime + "\nCMS Txn ID " + cmsTxnId;
                            }
                        }
                        statusTv.setText(successMsg);
                        statusIv.setImageResource(R.drawable.right_icon);
                    }
                    else{
                        // Without data the generic success string is shown, still with the success
                        // sound.
                        successMsg = getString(R.string.success);
                        statusTv.setText(successMsg);
                        statusIv.setImageResource(R.drawable.right_icon);
                    }
                }
                else{
                    isSuccess = false;
                    audioId = R.raw.beep;
                    statusIv.setImageResource(R.drawable.cancle_icon);
                    backBtn.setVisibility(View.VISIBLE);
                    failedMsg = Globals.paymentResponse.getMessage();
                    statusTv.setText(failedMsg);

                }
                // Plays for both outcomes; reached only when paymentResponse is not null.
                play(audioId);
            }
        }
    }
    /**
     * Both buttons do the same thing: close with the response setData read for the current
     * corporate, so the caller gets RESULT_OK plus the status extras either way.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_print_receipt) {
                if(Globals.selectedCorporate==1099 || Globals.selectedCorporate==1108 || Globals.selectedCorporate == 1117){
                    close(Globals.tataCapitalPostPaymentResponse);
                }
                else{
                    close(Globals.paymentResponse);
                }
            } else if (id == R.id.btn_back) {
                if(Globals.selectedCorporate==1099 || Globals.selectedCorporate==1108 || Globals.selectedCorporate == 1117){
                    close(Globals.tataCapitalPostPaymentResponse);
                }
                else{
                    close(Globals.paymentResponse);
                }
            }
        }
    };
    /**
     * Expects a non-null response, since toString and getMessage are called on it. RESULT_OK is
     * set even for a failed transaction, so callers must read TRANS_STATUS for the outcome.
     * TRANS_TIMESTAMP carries the raw server string, not the reformatted text shown on screen.
     */
    public void close(PaymentResponse paymentResponse) {
        Utils.logD("close : "+paymentResponse.toString());
        String txMsg = paymentResponse.getMessage();
        Toast.makeText(context, "message :" + txMsg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", paymentResponse.isStatus());
        Utils.logD("TRANS_STATUS : true");
        intent.putExtra("MESSAGE", txMsg);
        Utils.logD("MESSAGE : "+txMsg);
        // TXN_ID and TRANS_TIMESTAMP are added only when data exists and the value is valid;
        // otherwise the caller gets just the status and message.
        PaymentResponseModel data = paymentResponse.getData();
        if (data != null) {
            String txId = data.getMerchantTxnId();
            if (Utils.isValidString(txId)) {
                intent.putExtra("TXN_ID", txId);
                Utils.logD("TX_ID : "+txId);
            }
            String transactionTime = data.getTransactionTimestamp();
            if (Utils.isValidString(transactionTime)) {
                intent.putExtra("TRANS_TIMESTAMP", transactionTime);
                Utils.logD("TRANS_TIMESTAMP : "+transactionTime);
            }
        }
        Utils.logD("Result ok");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * Same result contract as the other overload, which Java picks by the static type of the
     * argument; here TXN_ID comes from the merchant transaction id of the post-payment data.
     */
    public void close(TataCapitalPostPaymentResponse tataCapitalPostPaymentResponse) {
        Utils.logD("close : "+tataCapitalPostPaymentResponse.toString());
        String txMsg = tataCapitalPostPaymentResponse.getMessage();
        Toast.makeText(context, "message :" + txMsg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", tataCapitalPostPaymentResponse.isStatus());
        Utils.logD("TRANS_STATUS : true");
        intent.putExtra("MESSAGE", txMsg);
        Utils.logD("MESSAGE : "+txMsg);
        TataCapitalPostPaymentRespModel data = tataCapitalPostPaymentResponse.getData();
        if (data != null) {
            String txId = data.getMerchantTxnId();
            if (Utils.isValidString(txId)) {
                intent.putExtra("TXN_ID", txId);
                Utils.logD("TX_ID : "+txId);
            }
            String transactionTime = data.getTransactionTimestamp();
            if (Utils.isValidString(transactionTime)) {
                intent.putExtra("TRANS_TIMESTAMP", transactionTime);
                Utils.logD("TRANS_TIMESTAMP : "+transactionTime);
            }
        }
        Utils.logD("Result ok");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
