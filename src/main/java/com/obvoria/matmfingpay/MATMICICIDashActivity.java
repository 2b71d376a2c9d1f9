/*
 * Runs a micro-ATM cash withdrawal or balance enquiry screen. Submitting validates the mobile
 * number and amount, makes sure a location is known, and asks the backend for a reference number.
 * That number is then passed as TXN_ID to the FingPay SDK login screen. When the SDK returns, the
 * result fills a response panel, is posted back to the backend, and is followed by a status
 * callback request that carries a Base64 string. Location is read through GPSTracker after
 * permissions are granted and on every resume, and at submit time it falls back to stored
 * preferences. The stored MATM ICICI token gates the reference request and is cleared when the
 * activity is destroyed.
 */
package com.obvoria.matmfingpay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.activity.MainActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.matmfingpay.resp.MATMICICIGetRefNoResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.GPSTracker;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MATMICICIDashActivity extends BaseActivity {

    /**
     * All view fields below are injected by ButterKnife.bind in onCreate, so they are null until
     * that call has run.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.tvInLayMobileNo)
    public TextInputLayout tvInLayMobileNo;
    @BindView(R.id.tvInLayAmount)
    public TextInputLayout tvInLayAmount;
    @BindView(R.id.tvInLayRemarks)
    public TextInputLayout tvInLayRemarks;
    @BindView(R.id.tvInEditMobileNo)
    public TextInputEditText tvInEditMobileNo;
    @BindView(R.id.tvInEditAmount)
    public TextInputEditText tvInEditAmount;
    @BindView(R.id.tvInEditRemarks)
    public TextInputEditText tvInEditRemarks;
    /**
     * The mode is never read from the group itself; submit, SDK launch and result display each
     * read rbtnWithdrawal.isChecked() at the moment they run, so all three follow whatever radio
     * button is checked at that time.
     */
    @BindView(R.id.segmentGroup)
    public SegmentedGroup segmentGroup;
    @BindView(R.id.rbtnBalEnquiry)
    public RadioButton rbtnBalEnquiry;
    @BindView(R.id.rbtnWithdrawal)
    public RadioButton rbtnWithdrawal;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    /**
     * llAmountContainer wraps the amount input, while llBalEnquiryContainer is the result panel
     * that setBalEnquiryInfo shows and that a mode switch or a new submit hides again.
     */
    @BindView(R.id.llAmountContainer)
    public LinearLayout llAmountContainer;
    @BindView(R.id.llBalEnquiryContainer)
    public LinearLayout llBalEnquiryContainer;
    /**
     * Shown only for withdrawals, because a balance enquiry has no withdrawn amount to display.
     */
    @BindView(R.id.llWithdrawalAmtContainer)
    public LinearLayout llWithdrawalAmtContainer;

    @BindView(R.id.tvRespTitle)
    public AppCompatTextView tvRespTitle;
    @BindView(R.id.tvWithdrawalAmount)
    public AppCompatTextView tvWithdrawalAmount;
    @BindView(R.id.tvCurrentAmount)
    public AppCompatTextView tvCurrentAmount;
    @BindView(R.id.tvTransStatus)
    public AppCompatTextView tvTransStatus;
    @BindView(R.id.tvFailReason)
    public AppCompatTextView tvFailReason;
    @BindView(R.id.tvBankName)
    public AppCompatTextView tvBankName;
    @BindView(R.id.tvCardNumber)
    public AppCompatTextView tvCardNumber;
    @BindView(R.id.tvCardType)
    public AppCompatTextView tvCardType;
    @BindView(R.id.tvClientTransID)
    public AppCompatTextView tvClientTransID;
    @BindView(R.id.tvRRN)
    public AppCompatTextView tvRRN;
    @BindView(R.id.tvTerminalId)
    public AppCompatTextView tvTerminalId;

    @BindView(R.id.btnSubmit)
    public AppCompatButton btnSubmit;

    /**
     * A value of 0.0 means no fix has been read yet; OnClickSubmit treats either coordinate being
     * 0.0 as unknown and then loads the stored preference values.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    public AlertMessages alertMessages;
    /**
     * Created in onCreate with onApiListener attached, so every request made through it reports
     * back to that listener.
     */
    public APIManager apiManager;
    /**
     * Replaced with a new tracker on each getLastLocation call rather than reused.
     */
    public GPSTracker gpsTracker;

    /**
     * The same code is checked in onRequestPermissionsResult, so both places must change together.
     */
    public int permissionRequestCode = 44;

    /**
     * Reads coordinates only when both location permissions are granted and a GPS or network
     * provider is on; otherwise it opens the settings screen or requests permissions, and latitude
     * and longitude keep their old values.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                gpsTracker = new GPSTracker(this);
                if (!gpsTracker.canGetLocation()) {
                    // The tracker cannot supply a fix here, so it shows its own settings alert and
                    // the coordinates stay as they were, possibly 0.0.
                    gpsTracker.showSettingsAlert();
                } else {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                    Debug.e("call"," lat:"+latitude+" Long:"+longitude);
                }
            } else {
                Toast.makeText(this, R.string.error_turn_on_location, Toast.LENGTH_LONG).show();
                // After the user comes back from the system location settings, onResume calls
                // getLastLocation again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which reads the location if coarse
            // access was granted.
            requestPermissions();
        }
    }

   /**
    * Successful responses are routed by the request code each call was made with; the three codes
    * match the reference, update and status calls this activity makes.
    */
   public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
       @Override
       public void onApiFailure(int requestCode, int errorCode, String errorMsg) {

       }

       @Override
       public void onApiSuccess(int requestCode, int statusCode, String responseString) {
           if (requestCode == Constant.GET_MATM_ICICI_GET_REF_NO) {
               GetReferenceNumberResponseHandle(responseString);
           } else if (requestCode == Constant.UPDATE_MATM_ICICI_TRANSACTION_DATA) {
               UpdateMATMICICITransactionResponseHandle(responseString);
           } else if (requestCode == Constant.GET_MATM_ICICI_TRANS_STATUS) {
               checkTransactionStatusCallBackResponseHandle(responseString);
           }
       }

       @Override
       public void onApiFinish(int requestCode, int statusCode, String result) {

       }
   };

    /**
     * Gson parses the body and only the first element of the response list is used. Its
     * responseCode is compared case-insensitively with Constant.RESPONSE_CODE; a match with a
     * non-empty transactionID launches the SDK, and a mismatch shows the server's message. A null
     * parse result or an empty list does nothing, and parse errors or a null list land in the
     * catch block and are shown as an error.
     */
    private void GetReferenceNumberResponseHandle(String resp) {
        try {
            Debug.e("onSuccess Get Ref No resp:", "-" + resp);
            Gson gson = new Gson();
            MATMICICIGetRefNoResp matmiciGetRefNoResp = gson.fromJson(resp, MATMICICIGetRefNoResp.class);
            if(matmiciGetRefNoResp != null && matmiciGetRefNoResp.getResponse().size() > 0) {
                if(matmiciGetRefNoResp.getResponse().get(0).getResponseCode().equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    if (Utils.isNotEmpty(matmiciGetRefNoResp.getResponse().get(0).getTransactionID())) {
                        startICICIFingPaySDKActivity(matmiciGetRefNoResp.getResponse().get(0).getTransactionID());
                    } else {
                        alertMessages.showCustomMessage(getString(R.string.reference_number_not_found));
                    }
                } else {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // throwing.
                    alertMessages.showCustomMessage(""+matmiciGetRefNoResp.getResponse().get(0).getResponseMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void UpdateMATMICICITransactionResponseHandle(String resp) {
        try {
            // The update response is only logged; nothing on screen changes.
            Debug.e("onSuccess update Trans Data resp:", "-" + resp);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * These static helpers let code that holds the activity instance feed a response into the same
     * private handlers the listener uses.
     */
    public static void handleReferenceNumberResponse(MATMICICIDashActivity context, String responseString) {
        context.GetReferenceNumberResponseHandle(responseString);
    }

    public static void handleUpdateTransactionResponse(MATMICICIDashActivity context, String responseString) {
        context.UpdateMATMICICITransactionResponseHandle(responseString);
    }

    public static void handleTransactionStatusResponse(MATMICICIDashActivity context, String responseString) {
        context.checkTransactionStatusCallBackResponseHandle(responseString);
    }

    /**
     * Builds the status-callback request and tags it GET_MATM_ICICI_TRANS_STATUS, so the reply
     * reaches checkTransactionStatusCallBackResponseHandle. Any exception, such as a null transID,
     * is only printed.
     */
    private void checkTransactionStatusCallBackFingPayAPI(String transID) {
        try {
            String kCode = PreferenceManager.getKCode();
            // Only the transaction ID is lowercased. It is joined to the stored kCode and the
            // super merchant ID with plus signs; for an ID of AB12 the string starts with "ab12+"
            // followed by the kCode.
            String data = transID.toLowerCase() + "+"+kCode+"+"+ "<SUPER_MERCHANT_ID>";
            // The UTF-8 bytes of the joined string are Base64-encoded, and that text is sent as
            // the hash parameter.
            final String base64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
            Debug.e("call:","hashOriginalStr:"+data);
            Debug.e("call:","Base64 Hash:"+base64);
            apiManager.getMATMICICICheckStatusCallBack(Constant.GET_MATM_ICICI_TRANS_STATUS, kCode, "<MERCHANT_PASSWORD>", "<SUPER_MERCHANT_ID>", "4321", transID, base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkTransactionStatusCallBackResponseHandle(String resp) {
        try {
            // The status response is only logged.
            Debug.e("onSuccess checkTrans Status CallBack Data resp:", "-" + resp);

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try block so that the catch block can already use it to report
        // errors.
        alertMessages = new AlertMessages(this);
        try {
            setContentView(R.layout.activity_matmfingpay_dashboard);
            // Binding must come before initToolbar and initView, which both use the bound views.
            ButterKnife.bind(this);
            apiManager = new APIManager(this);
            // The listener is attached before any request can be made, so no response is
            // dispatched without it.
            apiManager.setListner(onApiListener);
            initToolbar();
            initView();
            // The first opening asks for location access; the position is read once it is granted.
            if (!checkPermissions()) {
                requestPermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(getString(R.string.dash_matm_fingpay));
            setSupportActionBar(mToolbar);
            // Safe to dereference because setSupportActionBar has just installed the toolbar as
            // the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The toolbar's back arrow behaves like the system back button.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MATMICICIDashActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // The autofill framework exists only from API 26, so older devices skip this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(this);
            }
            // A single watcher class serves all three fields and tells them apart by view id in
            // afterTextChanged.
            tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));
            tvInEditAmount.addTextChangedListener(new GenericTextWatcher(tvInEditAmount));
            tvInEditRemarks.addTextChangedListener(new GenericTextWatcher(tvInEditRemarks));

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * ButterKnife routes both radio clicks here, and the layout is changed only when the clicked
     * button ends up checked.
     */
    @OnClick({R.id.rbtnWithdrawal, R.id.rbtnBalEnquiry})
    public void OnClickRadioBtn(RadioButton radioButton) {
        try {
            boolean isChecked = radioButton.isChecked();
            switch (radioButton.getId()) {
                case R.id.rbtnWithdrawal:
                    if (isChecked) {
                        llAmountContainer.setVisibility(View.VISIBLE);
                        // Clearing the amount forces the user to type one for a withdrawal, and
                        // the old error is removed.
                        tvInEditAmount.setText("");
                        tvInEditAmount.setEnabled(true);
                        tvInLayAmount.setError(null);
                        // Hides the result panel left over from the previous transaction.
                        llBalEnquiryContainer.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbtnBalEnquiry:
                    if (isChecked) {
                        llAmountContainer.setVisibility(View.GONE);
                        // The enquiry sends "0" as the amount. Setting this text fires the amount
                        // watcher: "0" parses to 0, below 100, so the amount layout receives the
                        // minimum-amount error while it is hidden.
                        tvInEditAmount.setText("0");
                        tvInEditAmount.setEnabled(false);
                        llBalEnquiryContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * True only when coarse and fine location are both granted; one of them alone is not enough.
     */
    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An inner class rather than a static one, so that it can reach the activity's layouts, fields
     * and alertMessages.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String text = editable.toString();
                switch (view.getId()) {
                    case R.id.tvInEditMobileNo:
                        // The message depends on whether the field has text (aeps_error_mobileno1)
                        // or is empty (aeps_error_mobileno2); whether an error is actually shown
                        // is left to Utils.setErrorVisibility.
                        Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.aeps_error_mobileno1) : getString(R.string.aeps_error_mobileno2));
                        break;
                    case R.id.tvInEditAmount:
                        // An empty amount gets aeps_error_amount, and a value below 100 gets
                        // aeps_error_amount1; for example "99" sets the error while "150" makes no
                        // call at all. Text that is not an int, such as "1.5", throws
                        // NumberFormatException, which the catch block shows.
                        String amount = text.trim();
                        if (Utils.isEmpty(amount)) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.aeps_error_amount));
                        } else if (Integer.parseInt(amount) < 100) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.aeps_error_amount1));
                        }
                        break;
                    case R.id.tvInEditRemarks:
                        // The remarks field always passes the same message whatever its text.
                        Utils.setErrorVisibility(tvInLayRemarks, tvInEditRemarks, getString(R.string.bbps_enter_remarks));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertMessages.showCustomErrorMessage("" + e.getMessage());
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure; only when they all pass is the
     * reference number request sent.
     */
    @OnClick(R.id.btnSubmit)
    public void OnClickSubmit() {
        try {
            llBalEnquiryContainer.setVisibility(View.GONE);
            String mobileNo = tvInEditMobileNo.getText().toString().trim();
            String amount = tvInEditAmount.getText().toString().trim();

            // The stored strings are parsed as doubles; a null or non-numeric value throws and the
            // catch block shows the message.
            if (latitude == 0.0 || longitude == 0.0) {
                latitude = Double.parseDouble(PreferenceManager.getCurLatitude());
                longitude = Double.parseDouble(PreferenceManager.getCurLongitude());
            }

            // Only the trimmed length is checked, and it must be exactly 10 characters; digits are
            // not verified here.
            if (Utils.isEmpty(mobileNo) || mobileNo.length() != 10) {
                Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(mobileNo) ? getString(R.string.aeps_error_mobileno1) : getString(R.string.aeps_error_mobileno2), true);
            } else if (!rbtnWithdrawal.isChecked() && Utils.isEmpty(amount)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount));
            } else if (rbtnWithdrawal.isChecked() && Utils.isEmpty(amount)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else if (rbtnWithdrawal.isChecked() && (Integer.parseInt(amount) < 100)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else if (rbtnWithdrawal.isChecked() && (Integer.parseInt(amount) > 10000)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else {

                // If both the live fix and the stored values are still zero, the user only gets a
                // toast and no request is made.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (Utils.isNotEmpty(PreferenceManager.getMATM_ICICI_TOKEN())) {
                        apiManager.getMATMICICIReferenceNumber(Constant.GET_MATM_ICICI_GET_REF_NO, rbtnWithdrawal.isChecked(), amount, mobileNo);
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.error_turn_on_location), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Mobile number and amount are read again from the fields when the reference response arrives,
     * not at submit time, so edits made in between are what the SDK receives.
     */
    private void startICICIFingPaySDKActivity(String txnId) {
        try {
            String merchantId = PreferenceManager.getKCode();
            String mobileNo = tvInEditMobileNo.getText().toString().trim();
            String amount = tvInEditAmount.getText().toString().trim();

            Intent homeIntent = new Intent(this, MicroAtmLoginScreen.class);
            homeIntent.putExtra("MERCHANT_USERID", merchantId);
            Debug.e("call", "merchantId: " + merchantId);
            homeIntent.putExtra("MERCHANT_PASSWORD", "<MERCHANT_PASSWORD>");
            Debug.e("call", "password: ****");
            homeIntent.putExtra("AMOUNT", amount);
            Debug.e("call", "amount: " + amount);
            homeIntent.putExtra("REMARKS", getString(R.string.app_name));
            Debug.e("call", "remarks: " + getString(R.string.app_name));
            homeIntent.putExtra("MOBILE_NUMBER", mobileNo);
            Debug.e("call", "mobile: " + mobileNo);
            // AMOUNT_EDITABLE is false, so the amount passed from this screen is the one used.
            homeIntent.putExtra("AMOUNT_EDITABLE", false);
            homeIntent.putExtra("TXN_ID", txnId);
            Debug.e("call", "TXN_ID: " + txnId);
            homeIntent.putExtra("SUPER_MERCHANTID", "<SUPER_MERCHANT_ID>");
            Debug.e("call", "SUPER_MERCHANT_ID: " + "<SUPER_MERCHANT_ID>");
            homeIntent.putExtra("IMEI", "1234");
            Debug.e("call", "imei: " + "1234");
            homeIntent.putExtra("LATITUDE", latitude);
            homeIntent.putExtra("LONGITUDE", longitude);
            Debug.e("call", "lat: " + latitude);
            Debug.e("call", "lng: " + longitude);

            // TYPE is 2 when withdrawal is checked and 4 otherwise, decided at launch time.
            if (rbtnWithdrawal.isChecked()) {
                homeIntent.putExtra("TYPE", 2);
                Debug.e("call", "CASH_WITHDRAWAL: 2");
            } else {
                homeIntent.putExtra("TYPE", 4);
                Debug.e("call", "BALANCE_ENQUIRY: 4");
            }

            homeIntent.putExtra("MICROATM_MANUFACTURER", 2);
            Debug.e("call", "MoreFun: 2");

            // The request code 1002 must match the check in onActivityResult, or the result is
            // ignored.
            startActivityForResult(homeIntent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Focus is cleared after a short delay so the returned screen does not land inside an
            // input field.
            clearAllFocus();
            if (resultCode == RESULT_OK && requestCode == 1002) {
                // A result with no extras reaches the else branch, which shows "null".
                if (data.getExtras() != null && data.getExtras().size() > 0) {
                    boolean transStatus = data.getBooleanExtra("TRANS_STATUS", false);
                    String message = data.getStringExtra("MESSAGE");
                    double transAmount = data.getDoubleExtra("TRANS_AMOUNT", 0.0);
                    double balAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.0);
                    String rrn = data.getStringExtra("RRN");
                    String cardName = data.getStringExtra("CARD_NAME");
                    String bankName = data.getStringExtra("BANK_NAME");
                    String cardType = data.getStringExtra("CARD_TYPE");
                    String terminalId = data.getStringExtra("TERMINAL_ID");
                    String transactionId = data.getStringExtra("TXN_ID");

                    // This summary is only logged; the screen is filled by setBalEnquiryInfo.
                    String resString = "Status :" + transStatus + "\nMessage : " + message
                            + "\nTrans Amount : " + transAmount + "\nBalance Amount : "
                            + balAmount + "\nBank RRN : " + rrn + "\nCard Num :"
                            + cardName + "\nCardType :" + cardType + "\nBank Name :"
                            + bankName + "\nTerminal Id :" + terminalId;

                    Debug.e("call", "resp String: " + resString);

                    // The doubles are turned into text by concatenation, so 500 arrives as
                    // "500.0".
                    setBalEnquiryInfo(
                            transStatus, message, transAmount + "", balAmount + "", rrn, cardName, cardType, bankName, terminalId, transactionId
                    );
                } else {
                    Toast.makeText(MATMICICIDashActivity.this, String.valueOf(data.getExtras()), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the result panel, then fires the transaction update and the status callback one after
     * the other without waiting for either reply. The fail reason appears only when status is
     * false, the withdrawal row only in withdrawal mode, and the balance is bold only on success.
     */
    private void setBalEnquiryInfo(boolean status, String message, String transAmount, String balAmount, String rrn, String cardName, String cardType, String bankName, String terminalId, String transactionId) {
        try {
            llBalEnquiryContainer.setVisibility(View.VISIBLE);

            // The title follows the radio button checked now, not the type the SDK was launched
            // with.
            tvRespTitle.setText(rbtnWithdrawal.isChecked() ? "WITHDRAWAL" : "BALANCE ENQUIRY");
            tvTransStatus.setText(status ? "Success" : "Fail");
            tvFailReason.setVisibility(status ? View.GONE : View.VISIBLE);
            tvFailReason.setText(message);

            llWithdrawalAmtContainer.setVisibility(rbtnWithdrawal.isChecked() ? View.VISIBLE : View.GONE);
            // The rupee symbol is prepended to the string amount, giving for example the symbol
            // followed by "500.0".
            tvWithdrawalAmount.setText(getString(R.string.Rs_Symbol) + transAmount);
            tvCurrentAmount.setText(getString(R.string.Rs_Symbol) + balAmount);
            tvCurrentAmount.setTypeface(null, status ? Typeface.BOLD : Typeface.NORMAL);

            tvBankName.setText(bankName);
            tvCardNumber.setText(cardName);
            tvCardType.setText(cardType);
            tvClientTransID.setText(transactionId);
            tvRRN.setText(rrn);
            tvTerminalId.setText(terminalId);

            // The current date string comes from Utils.getCurrentDateForMATMICICIFingPay and is
            // sent along with every field the SDK returned.
            apiManager.updateMATMICICITransactionData(Constant.UPDATE_MATM_ICICI_TRANSACTION_DATA, transactionId, transAmount, status, message, balAmount, bankName, cardName, cardType, rrn, Utils.getCurrentDateForMATMICICIFingPay(), terminalId);
            checkTransactionStatusCallBackFingPayAPI(transactionId);

            //save Analytics
            Utils.saveGoogleAnalyticsData(this, "MATM ICICI FingPay", tvRespTitle.getText().toString(), rbtnWithdrawal.isChecked() ? transAmount : balAmount, tvTransStatus.getText().toString());

            // Posting defers the scroll until the newly visible panel has been laid out, so that
            // the scroll reaches its real bottom.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void clearAllFocus() {
        try {
            // The Handler is created on the calling thread's looper, which is the main thread
            // here, so the focus changes run on the UI thread after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvInEditMobileNo.clearFocus();
                    tvInEditAmount.clearFocus();
                    tvInEditRemarks.clearFocus();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for coarse and fine location together under code 44, and the answer returns to
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing here, and onResume also skips reading the location, because
        // checkPermissions stays false.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            // Only the first result, coarse location, is checked before reading the position.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is enabled, which is enough for
        // getLastLocation to go on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes forward, including after onCreate and on return from
        // settings or the SDK, but only with both permissions granted.
        if (checkPermissions()) {
            getLastLocation();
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

        // The menu's action opens the transaction history screen, and the item is reported as
        // handled.
        if (id == R.id.action_top_trans) {
            try {
                Intent intent = new Intent(MATMICICIDashActivity.this, MATMICICITransHistoryActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the token means a later submit goes to MainActivity unless a new token has been
        // stored in the meantime.
        PreferenceManager.putMATM_ICICI_TOKEN("");
    }
}
