/*
 * Lets the user search money-transfer history by transaction ID, by mobile number or by a date
 * range, shows the results in a list, and lets a listed transaction be confirmed for a follow-up
 * step. The radio buttons choose which input container is visible, and the search icon is the one
 * entry point. Keyboard actions, date picks, status dialogs and returning from the OTP screen all
 * re-run the search by calling ivSearch.performClick(). Requests go through one APIManager whose
 * listener routes each response by request type, either to the history parser, which refills the
 * adapter, or to the status parser, which may open OTPVerifyDMTActivity with request code 1.
 */
package com.obvoria.dmt;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.dmt.gson.resp.DMTBTransStatusResp;
import com.obvoria.dmt.gson.resp.DMTTransHistoryInfo;
import com.obvoria.dmt.gson.resp.DMTTransHistoryResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransHistoryDMTActivity extends BaseActivity {

    /**
     * Bound views are public because ButterKnife cannot inject into private fields; they are null
     * until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.segmentGroup)
    public SegmentedGroup segmentGroup;
    @BindView(R.id.rbtnTransId)
    public RadioButton rbtnTransId;
    @BindView(R.id.rbtnMobileNo)
    public RadioButton rbtnMobileNo;
    @BindView(R.id.rbtnDate)
    public RadioButton rbtnDate;
    @BindView(R.id.tvInEditTransID)
    public TextInputEditText tvInEditTransID;
    @BindView(R.id.tvInLayTransID)
    public TextInputLayout tvInLayTransID;
    @BindView(R.id.llTransIdContainer)
    public LinearLayout llTransIdContainer;
    @BindView(R.id.tvInEditMobileNo)
    public TextInputEditText tvInEditMobileNo;
    @BindView(R.id.tvInLayMobileNo)
    public TextInputLayout tvInLayMobileNo;
    @BindView(R.id.llMobileNoContainer)
    public LinearLayout llMobileNoContainer;
    @BindView(R.id.tvInEditFromDate)
    public TextInputEditText tvInEditFromDate;
    @BindView(R.id.tvInLayFromDate)
    public TextInputLayout tvInLayFromDate;
    @BindView(R.id.tvInEditToDate)
    public TextInputEditText tvInEditToDate;
    @BindView(R.id.tvInLayToDate)
    public TextInputLayout tvInLayToDate;
    @BindView(R.id.llDateContainer)
    public LinearLayout llDateContainer;
    @BindView(R.id.lvTransHistory)
    public ListView lvTransHistory;
    @BindView(R.id.tvErrDate)
    public AppCompatTextView tvErrDate;
    @BindView(R.id.ivSearch)
    public AppCompatImageView ivSearch;
    /**
     * Found by the platform id android.R.id.empty rather than bound; the ListView shows it while
     * the adapter is empty, and the response handlers write server messages into it.
     */
    public TextView emptyView;
    public APIManager apiManager;
    public AlertMessages alertMessages;
    public DMTTransHistoryAdapter adapter;
    /**
     * Parses and formats the dd/MM/yyyy text held in the date fields; it is assigned at the end of
     * onCreate, after initView, so nothing in initView may use it.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Routes every successful response by the request type passed to the APIManager call, so each
     * request here must use GET_DMT_TRANS_HISTORY or GET_DMT_TRANS_STATUS to be handled; failure
     * and finish callbacks take no action in this screen.
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int type, int status, String response) {
            if (type == Constant.GET_DMT_TRANS_HISTORY) {
                getTransHistoryResponseHandle(response);
            } else if (type == Constant.GET_DMT_TRANS_STATUS) {
                getTransStatusResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int type, int status, String message) {

        }

        @Override
        public void onApiFinish(int type, int status, String message) {

        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper before anything else uses it, so resources and
        // getString calls resolve for the locale that helper chooses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code both OTP launches use; on a successful return the search runs
        // again so the list shows the updated state.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ivSearch.performClick();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try block so the catch below can still report a failure from layout
        // inflation or binding.
        alertMessages = new AlertMessages(TransHistoryDMTActivity.this);
        try {
            setContentView(R.layout.activity_dmt_trans_history_v2);
            ButterKnife.bind(this);
            apiManager = new APIManager(TransHistoryDMTActivity.this);
            apiManager.setListner(onApiListener);
            initToolbar();
            initView();
            // Locale.US keeps the digits and pattern of the date text stable whatever the device
            // locale is.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.yb_tbar_trans_history));
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar ran on the line
        // above.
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
            // Utils.disableAutoFill is only called on API level 26 (O) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(this);
            }
            emptyView = findViewById(android.R.id.empty);
            adapter = new DMTTransHistoryAdapter(this);
            lvTransHistory.setAdapter(adapter);
            lvTransHistory.setEmptyView(emptyView);

            // Each watcher holds its own field, so one watcher class can pick the right error
            // message by view id.
            tvInEditTransID.addTextChangedListener(new GenericTextWatcher(tvInEditTransID));
            tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));
            tvInEditFromDate.addTextChangedListener(new GenericTextWatcher(tvInEditFromDate));
            tvInEditToDate.addTextChangedListener(new GenericTextWatcher(tvInEditToDate));

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Fires for both the button being checked and the one being unchecked; only the checked event
     * acts, so switching from one option to another leaves exactly one container visible.
     */
    @OnCheckedChanged({R.id.rbtnTransId, R.id.rbtnMobileNo, R.id.rbtnDate})
    public void OnCheckedChanged(RadioButton view) {
        try {
            boolean isChecked = view.isChecked();
            switch (view.getId()) {
                case R.id.rbtnTransId:
                    if (isChecked) {
                        llTransIdContainer.setVisibility(View.VISIBLE);
                        llMobileNoContainer.setVisibility(View.GONE);
                        llDateContainer.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbtnMobileNo:
                    if (isChecked) {
                        llTransIdContainer.setVisibility(View.GONE);
                        llMobileNoContainer.setVisibility(View.VISIBLE);
                        llDateContainer.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbtnDate:
                    if (isChecked) {
                        llTransIdContainer.setVisibility(View.GONE);
                        llMobileNoContainer.setVisibility(View.GONE);
                        llDateContainer.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @OnClick(R.id.tvInEditFromDate)
    public void OnClickFromDate() {
        showFromDatePickerDialog();
    }

    @OnClick(R.id.tvInEditToDate)
    public void OnClickToDate() {
        showToDatePickerDialog();
    }

    /**
     * Shared by the transaction-ID and mobile-number fields: a search or done action, or an Enter
     * key down event, runs the search and returns true to consume the action; any other action
     * returns false so the default handling goes ahead.
     */
    @OnEditorAction({R.id.tvInEditTransID, R.id.tvInEditMobileNo})
    public boolean OnEditorActionDone(int actionId, KeyEvent event) {
        try {

            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ivSearch.performClick();
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Single search path for the three modes; the mode comes from whichever radio button is
     * checked, and each failed check shows an error and returns before any request is sent.
     */
    @OnClick(R.id.ivSearch)
    public void OnClickSearch() {
        try {
            // Clears a previous date-order error so it only shows for the current attempt.
            tvErrDate.setVisibility(View.GONE);
            tvInEditTransID.clearFocus();
            tvInEditMobileNo.clearFocus();
            tvInEditFromDate.clearFocus();
            tvInEditToDate.clearFocus();

            String reqTransID = tvInEditTransID.getText().toString().trim();
            String reqMobileNo = tvInEditMobileNo.getText().toString().trim();
            String reqFromDate = tvInEditFromDate.getText().toString().trim();
            String reqToDate = tvInEditToDate.getText().toString().trim();

            if (rbtnTransId.isChecked()) {
                // In transaction-ID mode the request sends the trimmed ID, an empty mobile number,
                // type "1", and dates read from the yb_dummy_date resource.
                String _fromDate = getString(R.string.yb_dummy_date);
                String _toDate = getString(R.string.yb_dummy_date);
                String transType = "1";
                if (Utils.isEmpty(reqTransID)) {
                    Utils.setErrorVisibility(tvInLayTransID, tvInEditTransID, getString(R.string.dmt_enter_transaction_id));
                    return;
                }
                apiManager.getDMTTransHistory(Constant.GET_DMT_TRANS_HISTORY, reqTransID, "", _fromDate, _toDate, transType);

            } else if (rbtnMobileNo.isChecked()) {
                String _transID = getString(R.string.yb_dummy_transid);
                String _fromDate = getString(R.string.yb_dummy_date);
                String _toDate = getString(R.string.yb_dummy_date);
                String transType = "2";
                // The number must be exactly 10 characters after trimming; for example input of
                // "12345" has length 5, so the request is skipped. The untrimmed text decides the
                // message: any text at all gives yb_error_mobileno2, an empty field gives
                // yb_error_mobileno1.
                if (Utils.isEmpty(reqMobileNo) || !(reqMobileNo.length() == 10)) {
                    String strMsg;
                    if (Utils.isNotEmpty(tvInEditMobileNo.getText().toString())) {
                        strMsg = getString(R.string.yb_error_mobileno2);
                    } else {
                        strMsg = getString(R.string.yb_error_mobileno1);
                    }
                    Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, strMsg, true);
                    return;
                }
                // Mobile mode sends type "2" with the transaction ID from yb_dummy_transid and
                // both dates from yb_dummy_date.
                apiManager.getDMTTransHistory(Constant.GET_DMT_TRANS_HISTORY, _transID, reqMobileNo, _fromDate, _toDate, transType);

            } else if (rbtnDate.isChecked()) {
                Date dtFromDate = null;
                Date dtToDate = null;
                String strMsg;
                String transType = "3";

                // Each field is parsed only when non-empty; a text that dateFormat cannot parse
                // throws into the catch below and is shown as an error message.
                if (Utils.isNotEmpty(reqFromDate)) {
                    dtFromDate = dateFormat.parse(tvInEditFromDate.getText().toString().trim());
                }

                if (Utils.isNotEmpty(reqToDate)) {
                    dtToDate = dateFormat.parse(tvInEditToDate.getText().toString().trim());
                }

                // The From date is checked before the To date, so at most one field error shows
                // per search; after both checks pass, both parsed dates are non-null.
                if (Utils.isEmpty(reqFromDate)) {
                    strMsg = getString(R.string.yb_error_from_date);
                    Utils.setErrorVisibility(tvInLayFromDate, tvInEditFromDate, strMsg);
                    return;

                } else if (Utils.isEmpty(reqToDate)) {
                    strMsg = getString(R.string.yb_error_to_date);
                    Utils.setErrorVisibility(tvInLayToDate, tvInEditToDate, strMsg);
                    return;
                }

                // Compares instants, so equal From and To dates pass and only a To date earlier
                // than the From date is rejected.
                if (dtToDate.getTime() < dtFromDate.getTime()) {
                    tvErrDate.setVisibility(View.VISIBLE);
                    tvErrDate.setText(getString(R.string.yb_error_greater_date));
                    return;
                }

                // The API receives the text returned by Utils.convertMMDDYYYYDateFormat, not the
                // displayed dd/MM/yyyy text; the ID and mobile fields are sent as they stand even
                // though their containers are hidden in this mode.
                String strFromDate = Utils.convertMMDDYYYYDateFormat(tvInEditFromDate.getText().toString().trim());
                String strToDate = Utils.convertMMDDYYYYDateFormat(tvInEditToDate.getText().toString().trim());
                apiManager.getDMTTransHistory(Constant.GET_DMT_TRANS_HISTORY, reqTransID, reqMobileNo, strFromDate, strToDate, transType);
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void showFromDatePickerDialog() {
        try {
            // The picker opens on the date already in the field, or on today when the field is
            // empty.
            Calendar c = Calendar.getInstance();
            if (Utils.isNotEmpty(tvInEditFromDate.getText().toString())) {
                c.setTime(dateFormat.parse(tvInEditFromDate.getText().toString()));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(TransHistoryDMTActivity.this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar months, so the value passes
                    // straight through; month index 2 is formatted as "03". The time of day from
                    // getInstance is kept but is not part of the formatted text.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    String selectedDate = dateFormat.format(calendar.getTime());
                    tvInEditFromDate.setText("" + selectedDate);
                    // Choosing the second date of the range searches at once; choosing only one
                    // leaves the search to the user.
                    if (Utils.isNotEmpty(tvInEditFromDate.getText().toString()) &&
                            Utils.isNotEmpty(tvInEditToDate.getText().toString())) {
                        ivSearch.performClick();
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

            // Capping at the current moment stops future dates from being chosen.
            Calendar ca = Calendar.getInstance();
            datePickerDialog.getDatePicker().setMaxDate(ca.getTimeInMillis());
            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void showToDatePickerDialog() {
        try {
            // Same flow as the From picker, but reads and writes the To field; the search still
            // waits until both fields hold text.
            Calendar c = Calendar.getInstance();
            if (Utils.isNotEmpty(tvInEditToDate.getText().toString())) {
                c.setTime(dateFormat.parse(tvInEditToDate.getText().toString()));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(TransHistoryDMTActivity.this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    String selectedDate = dateFormat.format(calendar.getTime());
                    tvInEditToDate.setText("" + selectedDate);
                    if (Utils.isNotEmpty(tvInEditFromDate.getText().toString()) &&
                            Utils.isNotEmpty(tvInEditToDate.getText().toString())) {
                        ivSearch.performClick();
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            Calendar ca = Calendar.getInstance();
            datePickerDialog.getDatePicker().setMaxDate(ca.getTimeInMillis());
            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Shows a yes/no confirmation for one history entry. Yes either opens OTPVerifyDMTActivity at
     * once or first asks the server for the transaction status, and both buttons dismiss the
     * dialog.
     */
    public void showUpdateStatusAlertDialog(DMTTransHistoryInfo objDMTTransHistoryInfo) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The view is inflated here and passed to the builder, so its buttons can be looked up
            // from dialogView even after the dialog is shown.
            View dialogView = getLayoutInflater().inflate(R.layout.view_alert_title_yes_no_dialog, null);
            builder.setView(dialogView);
            AlertDialog ad = builder.create();
            ad.show();

            AppCompatTextView tvTitle = dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.dmt_are_you_sure_you_want_perform_this_transaction));

            Button btnYes = dialogView.findViewById(R.id.btnYes);
            Button btnNo = dialogView.findViewById(R.id.btnNo);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A BankCode of "4" goes straight to OTP verification with the entry's client
                    // transaction ID and receipt ID; any other code first sends a status request,
                    // handled in getTransStatusResponseHandle.
                    if (objDMTTransHistoryInfo.BankCode.equalsIgnoreCase("4")) {
                        // DMT_OTP_SMALL_DOTS is static shared state, set before the launch so the
                        // OTP screen can read it.
                        Constant.DMT_OTP_SMALL_DOTS = true;
                        Intent intent = new Intent(TransHistoryDMTActivity.this, OTPVerifyDMTActivity.class);
                        intent.putExtra("isFromRefund", true);
                        intent.putExtra("clientTransId", objDMTTransHistoryInfo.ClientTransactionID);
                        intent.putExtra("recipientId", objDMTTransHistoryInfo.ReceiptID);
                        // Uses request code 1 so onActivityResult re-runs the search when the OTP
                        // screen returns RESULT_OK.
                        startActivityForResult(intent, 1);
                    } else {
                        apiManager.getDMTTransStatus(Constant.GET_DMT_TRANS_STATUS, objDMTTransHistoryInfo.SenderMobileNumber, objDMTTransHistoryInfo.ClientTransactionID);
                    }
                    ad.dismiss();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Rebuilds the list from a history response. The raw JSON is walked first to find each
     * result's ResponseCode; only a match with Constant.RESPONSE_CODE leads to a full Gson parse,
     * whose first ResponseData entry supplies the rows.
     */
    private void getTransHistoryResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT HistoryTrans resp:", "-" + response.toString());

            // Cleared before parsing so the list shows only this search's results, and stays empty
            // if parsing fails or the server reports an error.
            adapter.clearAll();
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Entries holding a nested Response array carry per-result codes; entries
                    // without one carry a top-level code and message that are shown in the empty
                    // view whatever the code is.
                    if (jo.has("Response")) {
                        JSONArray jArray = jo.getJSONArray("Response");
                        for (int j = 0; j < jArray.length(); j++) {
                            JSONObject jObject = jArray.getJSONObject(j);
                            String respCode = jObject.getString("ResponseCode");
                            if (respCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                                DMTTransHistoryResp objDMTTransHistoryResp = new Gson().fromJson(response, DMTTransHistoryResp.class);
                                // Rows are added only when the first nested result has a non-empty
                                // transaction list, so an empty list leaves the empty view
                                // showing.
                                if (objDMTTransHistoryResp != null &&
                                        objDMTTransHistoryResp.ResponseData.get(0).Response.size() > 0 &&
                                        objDMTTransHistoryResp.ResponseData.get(0).Response.get(0).listDMTTransHistoryInfo != null &&
                                        objDMTTransHistoryResp.ResponseData.get(0).Response.get(0).listDMTTransHistoryInfo.size() > 0) {
                                    adapter.addAll((ArrayList<DMTTransHistoryInfo>) objDMTTransHistoryResp.ResponseData.get(0).Response.get(0).listDMTTransHistoryInfo);
                                }
                            } else {
                                // For a code other than RESPONSE_CODE the server message goes into
                                // the empty view, which the ListView shows because the adapter was
                                // just cleared.
                                String respMsg = jObject.getString("ResponseMessage");
                                emptyView.setText("" + respMsg);
                            }
                        }

                    } else {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        String respCode = jObject.getString("ResponseCode");
                        String respMsg = jObject.getString("ResponseMessage");
                        if (respCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                            emptyView.setText("" + respMsg);

                        } else {
                            emptyView.setText("" + respMsg);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Reacts to a status response with one of three outcomes: opens the OTP screen, shows a
     * message whose dialog can re-run the search, or shows a plain message. Only the first
     * Response entry of the Gson-parsed object is read, whichever array element matched.
     */
    private void getTransStatusResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT Trans Status resp:", "-" + response.toString());
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    String respCode = jObject.getString("ResponseCode");
                    if (respCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                        DMTBTransStatusResp objDMTBTransStatusResp = new Gson().fromJson(response, DMTBTransStatusResp.class);
                        if (objDMTBTransStatusResp != null) {
                            if (objDMTBTransStatusResp.Response.get(0).dmtResponseMsg != null) {
                                // A response_status_id of 0 with tx_status "1" (case-insensitive)
                                // opens OTP verification, using client_ref_id and tid from the
                                // status payload rather than the history entry.
                                if (objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.response_status_id == 0) {
                                    if ((objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.dmtbTransInfo != null) &&
                                            objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.dmtbTransInfo.tx_status.equalsIgnoreCase("1")) {
                                        Intent intent = new Intent(TransHistoryDMTActivity.this, OTPVerifyDMTActivity.class);
                                        Constant.DMT_OTP_SMALL_DOTS = true;
                                        intent.putExtra("isFromRefund", true);
                                        intent.putExtra("clientTransId", objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.dmtbTransInfo.client_ref_id);
                                        intent.putExtra("recipientId", objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.dmtbTransInfo.tid);
                                        startActivityForResult(intent, 1);

                                    } else {
                                        // Any other outcome with status id 0 shows the server
                                        // message with searchRetryListener, so pressing the
                                        // positive button refreshes the list.
                                        alertMessages.showCustomSuccessMessage(""+objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.message,searchRetryListener);
                                    }

                                } else {
                                    // A non-zero response_status_id shows the server message with
                                    // no follow-up action.
                                    alertMessages.showCustomMessage("" + objDMTBTransStatusResp.Response.get(0).dmtResponseMsg.message);
                                }
                            }

                        }

                    } else {
                        // A ResponseCode other than RESPONSE_CODE shows the top-level
                        // ResponseMessage.
                        String respMsg = jObject.getString("ResponseMessage");
                        alertMessages.showCustomMessage("" + respMsg);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Passed to the success dialog above; only the positive button re-runs the search, and every
     * other button id reaches the default case and does nothing.
     */
    public DialogInterface.OnClickListener searchRetryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id)
        {
            switch (id) {
                case DialogInterface.BUTTON_POSITIVE:
                    try
                    {
                        ivSearch.performClick();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                default:
                    break;
            }

        }
    };
    /**
     * Attached to each input field in initView; after every change, including text set by the date
     * pickers, it passes that field's layout, field and message to Utils.setErrorVisibility.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Messages follow the search checks: the transaction-ID field uses the same text as
            // its search error, the mobile field repeats the empty versus non-empty choice, and
            // both date fields use bbps_enter_valid_date.
            switch (view.getId()) {
                case R.id.tvInEditTransID:
                    Utils.setErrorVisibility(tvInLayTransID, tvInEditTransID, getString(R.string.dmt_enter_transaction_id));
                    break;

                case R.id.tvInEditMobileNo:
                    String strMsg;
                    if (Utils.isNotEmpty(tvInEditMobileNo.getText().toString())) {
                        strMsg = getString(R.string.yb_error_mobileno2);
                    } else {
                        strMsg = getString(R.string.yb_error_mobileno1);
                    }
                    Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, strMsg);
                    break;

                case R.id.tvInEditFromDate:
                    Utils.setErrorVisibility(tvInLayFromDate, tvInEditFromDate, getString(R.string.bbps_enter_valid_date));
                    break;

                case R.id.tvInEditToDate:
                    Utils.setErrorVisibility(tvInLayToDate, tvInEditToDate, getString(R.string.bbps_enter_valid_date));
                    break;
            }

        }
    }
}
