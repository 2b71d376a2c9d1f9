/*
 * Runs the money-transfer dashboard for a logged-in sender. It shows the sender's name, mobile
 * number, monthly usage and KYC state, lists their beneficiaries, and lets the user search, add,
 * verify, enable, disable and pay them. Every server call goes through one APIManager, whose
 * success callback dispatches on the request code to one handler per call; the recipients handler
 * fills the header and the list. The session lives in static fields of Constant (mobile number,
 * sender id, login response), which this screen reads for every request and clears when destroyed.
 * The selectedBeneficiary field carries the tapped row to the dialogs, confirm listeners and
 * response handlers, so it must be set before any of them run.
 */
package com.obvoria.dmtyb;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.dmtyb.gson.resp.DMTYBCommonResp;
import com.obvoria.dmtyb.gson.resp.DMTYBLoginResp;
import com.obvoria.dmtyb.gson.resp.DMTYBRecipientInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;
import com.obvoria.view.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DashboardDMTYBActivity extends BaseActivity {


    /**
     * Latest parsed recipients response. It is replaced on every recipients call, and the search
     * watcher reads it as the full, unfiltered source list.
     */
    public DMTYBLoginResp recipientsLoginResp;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    public DMTYBBeneficiaryUserAdapter beneficiaryAdapter;
    /**
     * True only when the sender's KYC status code is "2". It is set in the header update and
     * decides whether the eKYC row opens the update screen.
     */
    public boolean isKycVerified = false;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.tvToolbarName)
    public AppCompatTextView tvToolbarName;
    @BindView(R.id.viewToolbarVisible)
    public View viewToolbarVisible;
    @BindView(R.id.viewBackBtn)
    public View viewBackBtn;
    @BindView(R.id.ivEditProfile)
    public ImageView ivEditProfile;
    @BindView(R.id.tvName)
    public AppCompatTextView tvName;
    @BindView(R.id.tvMobileNo)
    public AppCompatTextView tvMobileNo;
    @BindView(R.id.tvTransLimit)
    public AppCompatTextView tvTransLimit;
    @BindView(R.id.tvMonthlyLimit)
    public AppCompatTextView tvMonthlyLimit;
    @BindView(R.id.tvKYCStatus)
    public AppCompatTextView tvKYCStatus;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.lvBeneficiary)
    public NonScrollListView lvBeneficiary;
    @BindView(R.id.tvEmptyListError)
    public TextView tvEmptyListError;
    @BindView(R.id.llEKYCContainer)
    public LinearLayout llEKYCContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try so the catch below can report failures from layout inflation or
        // binding.
        alertMessages = new AlertMessages(this);
        try {
            setContentView(R.layout.activity_dmt_yb_dashboard_v2);
            ButterKnife.bind(this);
            apiManager = new APIManager(this);
            // Registered before any request is made, so the first recipients response reaches
            // onApiListener.
            apiManager.setListner(onApiListener);

            initToolbar();
            initView();

            // Does nothing while the argument is null; the header is filled again by each
            // successful recipients response.
            setDashBoardHeaderData(recipientsLoginResp);

            // Starts the asynchronous fetch. The list and header appear only once onApiSuccess
            // delivers the response.
            refreshRecipientsList();

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Resets the static session state shared through Constant; any code that reads these
        // afterwards sees empty strings and a null login response.
        Constant.DMT_YB_LOGIN_MOBILE_NO = "";
        Constant.DMT_YB_SENDER_ID = "";
        Constant.dmtybLoginResp = null;
        super.onDestroy();
    }

    private void initToolbar() {
        // The title is blanked because the sender's name is shown in tvToolbarName, whose
        // visibility the scroll listener toggles.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves the same as the system back key.
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_trans, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only handled menu item opens the transaction history; any other item falls through
        // to the default handling.
        if (item.getItemId() == R.id.action_top_trans) {

            Intent intent = new Intent(DashboardDMTYBActivity.this, TransHistoryDMTYBActivity.class);
            startActivity(intent);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        try {

            // Autofill exists from API 26, so older devices skip the call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Utils.disableAutoFill(this);
            }

            // Fires on every scroll step, so the toolbar swaps between the back-button view and
            // the sender's name as the header view scrolls in and out.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Rect scrollBounds = new Rect();
                    // getLocalVisibleRect overwrites scrollBounds with the on-screen part of
                    // viewToolbarVisible and returns false when none of it is visible. Comparing
                    // that height with the view's full height tells whether the view is wholly
                    // visible.
                    scrollView.getHitRect(scrollBounds);
                    // show the toolbar name only once the header view is no longer fully visible
                    if (viewToolbarVisible.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= viewToolbarVisible.getHeight()) {
                        // Example: with 120 of 120 pixels visible, the name is hidden and the
                        // back-button view shown. With 80 of 120 visible, the else branch shows
                        // the name instead.
                        tvToolbarName.setVisibility(View.GONE);
                        viewBackBtn.setVisibility(View.VISIBLE);
                    } else {
                        tvToolbarName.setVisibility(View.VISIBLE);
                        viewBackBtn.setVisibility(View.GONE);
                    }
                }
            });


            // The adapter gets this activity as its context. Rows are filled only by addAll in the
            // recipients handler and narrowed by filter from the search watcher.
            beneficiaryAdapter = new DMTYBBeneficiaryUserAdapter(this);
            lvBeneficiary.setAdapter(beneficiaryAdapter);

            // set listener to search text field
            etSearch.addTextChangedListener(new GenericTextWatcher(etSearch));

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @OnClick(R.id.fabAdd)
    public void OnClickFabAddBeneficiary() {
        try {
            // Request code 2 makes onActivityResult refetch the list when the add screen returns
            // RESULT_OK.
            Intent intent = new Intent(DashboardDMTYBActivity.this, AddBeneDMTYBActivity.class);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Closes the dashboard; finish() leads to onDestroy, which clears the shared session fields.
     */
    @OnClick(2131298474)
    public void OnClickProceed() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemClick(R.id.lvBeneficiary)
    public void onItemClickBeneficiary(int position) {
        // IS_BENEVERIFIED is a string flag. "0" opens the OTP screen to verify the beneficiary,
        // "1" offers the send-money choices, and any other value, such as "2", does nothing on a
        // tap.
        try {

            // show OTP Screen
            if (beneficiaryAdapter.getItem(position).IS_BENEVERIFIED.equalsIgnoreCase("0")) {
                // Static flag read by the OTP screen; this class sets it before each OTP launch.
                Constant.DMT_OTP_SMALL_DOTS = true;

                Intent intent = new Intent(DashboardDMTYBActivity.this, OTPVerifyDMTYBActivity.class);
                // The extras tell the OTP screen which flow it serves. Its result returns with
                // request code 1, which refreshes the list on RESULT_OK.
                intent.putExtra("isFromDBAddBene", true);
                intent.putExtra("receiverId", beneficiaryAdapter.getItem(position).BeneficiaryID);
                startActivityForResult(intent, 1);
            }

            // show Send Money
            else if (beneficiaryAdapter.getItem(position).IS_BENEVERIFIED.equalsIgnoreCase("1")) {
                // Stored before the dialog opens because the dialog buttons, the pay dialog and
                // the validate listener read this field rather than the list position.
                selectedBeneficiary = beneficiaryAdapter.getItem(position);
                showAskSendMoneyAlertDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void refreshRecipientsList() {
        // The request code routes the response to GetRecipientsDMTResponseHandle; the mobile
        // number comes from the shared session.
        apiManager.GetRecipientsDMTYB(Constant.GET_DMT_YB_RECIPIENTS, Constant.DMT_YB_LOGIN_MOBILE_NO);
    }

    /**
     * Narrows the beneficiary list as the user types in the search box.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            // The view is kept so onTextChanged can tell which field fired.
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, final int count) {
            try {
                // Switching on the view id lets one watcher class serve several fields; only
                // etSearch is handled.
                switch (view.getId()) {
                    case R.id.etSearch:
                        // Filtering needs a loaded, non-empty recipients list. Before the first
                        // response, or with an empty list, typing changes nothing.
                        if (recipientsLoginResp != null) {
                            if (recipientsLoginResp.listDMTYBRecipientInfo != null)
                                if (recipientsLoginResp.listDMTYBRecipientInfo.size() > 0) {
                                    // Passes the current query together with the full list from
                                    // the last response on every keystroke.
                                    beneficiaryAdapter.filter(s.toString(), (ArrayList<DMTYBRecipientInfo>) recipientsLoginResp.listDMTYBRecipientInfo);
                                }
                        }
                        break;


                }

            } catch (Exception e) {
                // Errors while filtering are only logged, so typing never raises a dialog.
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Only onApiSuccess acts. The finish and failure callbacks are empty, so a failed request
     * leaves the screen unchanged and shows no message from this class.
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiFinish(int requestCode, int httpCode, String error) {

        }

        @Override
        public void onApiSuccess(int requestCode, int httpCode, String responseString) {
            // Dispatches on the request code each call was made with; codes not listed here are
            // ignored.
            if (requestCode == Constant.GET_DMT_YB_RECIPIENTS) {
                GetRecipientsDMTResponseHandle(responseString);
            } else if (requestCode == Constant.GET_DMT_YB_DELETE_BENEFICIARY) {
                DeleteBeneficiaryDMTResponseHandle(responseString);
            } else if (requestCode == Constant.GET_DMT_YB_ACTIVE_BENE) {
                ActiveBeneficiaryDMTResponseHandle(responseString);
            } else if (requestCode == Constant.GET_DMT_YB_VALIDATE_BENE) {
                ValidateBeneficiaryDMTResponseHandle(responseString);
            } else if (requestCode == Constant.GET_DMT_YB_PAY_NOW) {
                getDMTPayNowResponseHandle(responseString);
            }

        }

        @Override
        public void onApiFailure(int requestCode, int httpCode, String error) {

        }
    };

    /**
     * Handles the response to the disable request. On success the disable still needs an OTP, so
     * the OTP screen opens for the selected beneficiary with request code 1.
     */
    private void DeleteBeneficiaryDMTResponseHandle(String responseString) {
        try {
            Debug.e("onSuccess Delete bene DMT YB resp:", "-" + responseString);

            // Gson returns null for an empty body, hence the check. A null ResponseCode would
            // throw, and the catch reports it.
            DMTYBCommonResp dmtybCommonResp = new Gson().fromJson(responseString, DMTYBCommonResp.class);

            if (dmtybCommonResp != null) {
                // Only a code equal to Constant.RESPONSE_CODE counts as success; any other code
                // shows the server's message.
                if (dmtybCommonResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                    Constant.DMT_OTP_SMALL_DOTS = true;

                    Intent intent = new Intent(DashboardDMTYBActivity.this, OTPVerifyDMTYBActivity.class);
                    intent.putExtra("isDeleteBeneOTP", true);
                    // Relies on selectedBeneficiary, which OnClickDeleteBeneficiary set before
                    // showing the confirmation.
                    intent.putExtra("receiverId", selectedBeneficiary.BeneficiaryID);
                    startActivityForResult(intent, 1);

                } else {
                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Handles the pay response. It shows the server message either way, refetches on success so
     * monthly usage and the list come from the server again, and records the outcome through the
     * analytics helper.
     */
    private void getDMTPayNowResponseHandle(String responseString) {
        try {
            Debug.e("onSuccess DMT YB pay resp:", "-" + responseString.toString());

            DMTYBCommonResp dmtybCommonResp = new Gson().fromJson(responseString, DMTYBCommonResp.class);

            if (dmtybCommonResp != null) {
                if (dmtybCommonResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);

                    refreshRecipientsList();

                } else {
                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);
                }

                // Runs for success and failure alike, after the message, passing the response code
                // and message.
                Utils.saveGoogleAnalyticsData(DashboardDMTYBActivity.this,
                        "DMT Yesbank",
                        dmtybCommonResp.ResponseCode,
                        "0",
                        dmtybCommonResp.ResponseMessage);

            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }

    }

    /**
     * Handles the response to the enable request. As in the disable flow, success opens the OTP
     * screen, here flagged with isActiveBeneOTP, and its OK result refreshes the list through
     * request code 1.
     */
    private void ActiveBeneficiaryDMTResponseHandle(String responseString) {
        try {
            Debug.e("onSuccess Active bene DMT YB resp:", "-" + responseString);

            DMTYBCommonResp dmtybCommonResp = new Gson().fromJson(responseString, DMTYBCommonResp.class);

            if (dmtybCommonResp != null) {
                if (dmtybCommonResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                    Constant.DMT_OTP_SMALL_DOTS = true;

                    Intent intent = new Intent(DashboardDMTYBActivity.this, OTPVerifyDMTYBActivity.class);
                    intent.putExtra("isActiveBeneOTP", true);
                    intent.putExtra("receiverId", selectedBeneficiary.BeneficiaryID);
                    startActivityForResult(intent, 1);

                } else {
                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Handles the account-validation response. On success the recipients are refetched so the rows
     * are rebuilt from the server, then the server message appears.
     */
    private void ValidateBeneficiaryDMTResponseHandle(String responseString) {
        try {
            Debug.e("onSuccess Validate bene DMT YB resp:", "-" + responseString);

            DMTYBCommonResp dmtybCommonResp = new Gson().fromJson(responseString, DMTYBCommonResp.class);

            if (dmtybCommonResp != null) {
                if (dmtybCommonResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                    refreshRecipientsList();

                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);
                } else {
                    alertMessages.showCustomMessage("" + dmtybCommonResp.ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Parses straight into the field, so the search watcher sees the new data even when the code
     * is not a success. On success the header is redrawn and the adapter emptied and refilled; an
     * empty or missing list shows tvEmptyListError instead. A non-success code changes nothing on
     * screen.
     */
    private void GetRecipientsDMTResponseHandle(String responseString) {
        try {
            Debug.e("onSuccess Get Recipients DMT YB resp:", "-" + responseString);

            recipientsLoginResp = new Gson().fromJson(responseString.toString(), DMTYBLoginResp.class);

            if (recipientsLoginResp != null) {
                if (recipientsLoginResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {

                    setDashBoardHeaderData(recipientsLoginResp);

                    beneficiaryAdapter.clearAll();

                    if (recipientsLoginResp.listDMTYBRecipientInfo != null
                            && recipientsLoginResp.listDMTYBRecipientInfo.size() > 0) {
                        tvEmptyListError.setVisibility(View.GONE);
                        beneficiaryAdapter.addAll((ArrayList<DMTYBRecipientInfo>) recipientsLoginResp.listDMTYBRecipientInfo);
                    } else
                        tvEmptyListError.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Copies sender details into the shared Constant.dmtybLoginResp, which must already exist,
     * then fills the header views. Any null or parse failure stops the remaining updates and shows
     * the exception message.
     */
    private void setDashBoardHeaderData(DMTYBLoginResp recipientsLoginResp) {
        if (recipientsLoginResp != null) {
            try {
                // Only these five fields are copied over. The pay dialog reads the KYC code from
                // Constant.dmtybLoginResp, not from this response.
                Constant.dmtybLoginResp.senderName = recipientsLoginResp.senderName;
                Constant.dmtybLoginResp.senderaddress = recipientsLoginResp.senderaddress;
                Constant.dmtybLoginResp.pincode = recipientsLoginResp.pincode;
                Constant.dmtybLoginResp.state = recipientsLoginResp.state;
                Constant.dmtybLoginResp.city = recipientsLoginResp.city;

                tvToolbarName.setText(Utils.isNotEmpty(recipientsLoginResp.senderName) ? "" + recipientsLoginResp.senderName.trim() : "");
                tvName.setText(Utils.isNotEmpty(recipientsLoginResp.senderName) ? "" + recipientsLoginResp.senderName.trim() : "");
                tvMobileNo.setText(Utils.isNotEmpty(Constant.DMT_YB_LOGIN_MOBILE_NO) ? "" + Constant.DMT_YB_LOGIN_MOBILE_NO : "");

                // "#.##" keeps at most two decimals and drops trailing zeros, and Double.valueOf
                // then re-parses the result. For example, "1500" is shown as 1500.0, and
                // "1234.567" becomes "1234.57", shown as 1234.57.
                DecimalFormat decimalFormat = new DecimalFormat("#.##");

                String transDoneAmount = "" + Double.valueOf(decimalFormat.format(Double.parseDouble(recipientsLoginResp.senderTotalTransactionDonePerMonth)));
                String monthlyLimit = "" + Double.valueOf(decimalFormat.format(Double.parseDouble(recipientsLoginResp.senderMonthlyLimit)));

                tvTransLimit.setText(getString(R.string.Rs_Symbol) + transDoneAmount);
                tvMonthlyLimit.setText(getString(R.string.Rs_Symbol) + monthlyLimit);
                // Status "2" is treated as verified: label "Verify", green colour and
                // isKycVerified true. Any other code gives "Pending" in yellow.
                tvKYCStatus.setText(recipientsLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ? "Verify" : "Pending");
                isKycVerified = recipientsLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ? true : false;
                tvKYCStatus.setTextColor(ContextCompat.getColor(this, (recipientsLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ? R.color.green : R.color.yellow)));
            } catch (Exception e) {
                e.printStackTrace();
                alertMessages.showCustomErrorMessage("" + e.getMessage());
            }
        }
    }

    @OnClick(R.id.ivEditProfile)
    public void OnClickEditProfile() {
        try {

            // Request code 5 refreshes the list and header when the edit screen returns RESULT_OK.
            startActivityForResult(new Intent(DashboardDMTYBActivity.this, EditProfileDMTYBActivity.class), 5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.e("call onActivityResult", "DMT Dashboard requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only RESULT_OK refreshes; a cancelled child screen leaves the list as it is. Codes 1
        // (OTP), 2 (add), 5 (edit profile) and 6 (eKYC) all lead to the same refetch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 5:
                case 6:
                    refreshRecipientsList();
                    break;
            }
        }
    }

    /**
     * The row the user last acted on. It is set by the item click and by OnClickDeleteBeneficiary,
     * and read later by dialogs, confirm listeners and response handlers.
     */
    public DMTYBRecipientInfo selectedBeneficiary;
    public DialogInterface.OnClickListener deleteConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case Dialog.BUTTON_POSITIVE:

                    // Status "2" marks a disabled beneficiary here, so the positive button sends
                    // the enable request; any other status sends the disable request. Both
                    // responses then open the OTP screen.
                    if (selectedBeneficiary.IS_BENEVERIFIED.equalsIgnoreCase("2")) {

                        apiManager.ActiveBeneficiaryDMTYB(Constant.GET_DMT_YB_ACTIVE_BENE,
                                Constant.DMT_YB_LOGIN_MOBILE_NO,
                                Constant.DMT_YB_SENDER_ID,
                                selectedBeneficiary.BeneficiaryID);
                    } else
                        apiManager.DeleteBeneficiaryDMTYB(Constant.GET_DMT_YB_DELETE_BENEFICIARY,
                                Constant.DMT_YB_LOGIN_MOBILE_NO,
                                Constant.DMT_YB_SENDER_ID,
                                selectedBeneficiary.BeneficiaryID);

                    break;
                // Cancel sends no request.
                case Dialog.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    /**
     * Public entry for the enable/disable action on a row. It stores the row first because
     * deleteConfirmListener reads selectedBeneficiary when the user confirms. Status "2" picks the
     * enable title and message; any other status picks the disable ones.
     */
    public void OnClickDeleteBeneficiary(DMTYBRecipientInfo recipientInfo) {
        String title, msg;
        selectedBeneficiary = recipientInfo;
        title = recipientInfo.IS_BENEVERIFIED.equalsIgnoreCase("2")?getString(R.string.dmt_enable):getString(R.string.dmt_disable);
        msg = recipientInfo.IS_BENEVERIFIED.equalsIgnoreCase("2")?getString(R.string.dmt_alert_msg):getString(R.string.dmt_disable_confirm_msg);
        alertMessages.showCustomMessage(title, msg, deleteConfirmListener);
    }

    @OnClick(R.id.llEKYCContainer)
    public void OnClickEKYC() {
        try {
            // For a verified sender the tap has no effect; otherwise the eKYC screen opens with
            // request code 6.
            if (!isKycVerified)
                startActivityForResult(new Intent(this, DMTYBEKYCUpdateActivity.class), 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-choice dialog for a verified beneficiary: check the account, or send money. Each button
     * opens its next step and then dismisses this dialog.
     */
    private void showAskSendMoneyAlertDialog() {
        try {

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.view_dmt_yb_send_money_dialog, null);
            builder.setView(dialogView);

            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // The buttons belong to the view inflated before show, so they can be looked up and
            // wired after the dialog is shown.
            dialog.show();

            AppCompatButton btnVerifyAcc = dialogView.findViewById(R.id.btnVerifyAcc);
            AppCompatButton btnSendMoney = dialogView.findViewById(R.id.btnSendMoney);

            // With VerifyStatus "1" the button is dimmed to half opacity and disabled; any other
            // value leaves it fully active.
            btnVerifyAcc.setAlpha(selectedBeneficiary.VerifyStatus.equalsIgnoreCase("1") ? 0.5f : 1.0f);
            btnVerifyAcc.setEnabled(selectedBeneficiary.VerifyStatus.equalsIgnoreCase("1") ? false : true);

            btnVerifyAcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation only; the validate request is sent from
                    // validateConfirmListener's positive button.
                    alertMessages.showCustomMessage(getString(R.string.message),
                            getString(R.string.dmt_yb_verify_acc_msg),
                            validateConfirmListener);
                    dialog.dismiss();
                }
            });

            btnSendMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayNowAlertDialog();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Pay dialog for selectedBeneficiary. It shows the beneficiary's name, bank, account number
     * and IFSC, takes a payment mode from a pop-up and an amount, and sends the pay request once
     * the amount passes its checks. It closes only after a request is sent or on cancel.
     */
    private void showPayNowAlertDialog() {
        try {

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.view_dmt_yb_pay_now, null);
            builder.setView(dialogView);

            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();

            AppCompatTextView tvBeneName = dialogView.findViewById(R.id.tvBeneName);
            AppCompatTextView tvAccNo = dialogView.findViewById(R.id.tvAccNo);
            AppCompatTextView tvBankName = dialogView.findViewById(R.id.tvBankName);
            TextInputLayout tvInLayPaymentMode = dialogView.findViewById(R.id.tvInLayPaymentMode);
            TextInputEditText tvInEditPaymentMode = dialogView.findViewById(R.id.tvInEditPaymentMode);
            TextInputLayout tvInLayAmount = dialogView.findViewById(R.id.tvInLayAmount);
            TextInputEditText tvInEditAmount = dialogView.findViewById(R.id.tvInEditAmount);
            AppCompatButton btnPayNow = dialogView.findViewById(R.id.btnPayNow);
            AppCompatButton btnCancel = dialogView.findViewById(R.id.btnCancel);

            tvBeneName.setText("" + selectedBeneficiary.BeneficiaryName);
            tvBankName.setText("" + selectedBeneficiary.BankName);
            tvAccNo.setText("A/c: " + selectedBeneficiary.AccountNumber + " / " + selectedBeneficiary.IFSCCode);

            tvInEditPaymentMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode field is filled by tapping an option in the pop-up list, not by
                    // typing.
                    showPaymentModeSelectionDialog(tvInEditPaymentMode);
                }
            });

            tvInEditAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String amount = editable.toString();
                    // Runs after every edit and passes a message chosen by state. Empty input gets
                    // dmt_error_amount1; non-empty input gets amount3 for KYC status "2" or
                    // amount2 otherwise. Utils.setErrorVisibility decides whether it shows.
                    Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, (Constant.dmtybLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ?
                            (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount3)) :
                            (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2))));
                }
            });

            btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        String amount = tvInEditAmount.getText().toString().trim();

                        // Empty input stops here with the empty-amount message; the trim above
                        // turns spaces-only input into an empty string first.
                        if (Utils.isEmpty(amount)) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.dmt_error_amount1));
                            return;
                        } else {
                            boolean kycStatus = Constant.dmtybLoginResp.senderKYCStatusCode.equalsIgnoreCase("2");

                            // Limits are whole rupees checked with Integer.parseInt. A value such
                            // as "150.5" throws and is caught below, which shows the range error;
                            // nothing is sent and the dialog stays open. The minimum is 100 for
                            // every sender.
                            // The maximum depends on KYC: status "2" allows up to 49750, any other
                            // status up to 25000. For example, 30000 passes for a verified sender
                            // and is rejected for an unverified one.
                            if (Integer.parseInt(amount) < 100) {
                                // The amount is non-empty on this path, so each ternary here picks
                                // the range message: amount3 for a verified sender, amount2
                                // otherwise. The extra true argument is passed on every
                                // submit-time error.
                                if (kycStatus)
                                    Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount3)), true);
                                else
                                    Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2)), true);
                                return;
                            } else if (kycStatus && (Integer.parseInt(amount) > 49750)) {
                                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount3)), true);
                                return;
                            } else {
                                if (!kycStatus && (Integer.parseInt(amount) > 25000)) {
                                    Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, (Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2)), true);
                                    return;
                                }
                            }
                        }

                        // The values are gathered only after the amount passes its checks. Sender
                        // fields come from the shared session, and beneficiary fields from
                        // selectedBeneficiary.
                        String aggregatorId = Constant.dmtybLoginResp.senderMonthlyLimit;
                        String paymentMode = tvInEditPaymentMode.getText().toString();
                        String senderMobileNumber = Constant.DMT_YB_LOGIN_MOBILE_NO;
                        String senderId = Constant.DMT_YB_SENDER_ID;
                        String beneficiaryId = selectedBeneficiary.BeneficiaryID;
                        String beneficiaryName = selectedBeneficiary.BeneficiaryName;
                        String beneficiaryMobileNumber = selectedBeneficiary.BeneficiaryMobileNumber;
                        String beneficiaryBankName = selectedBeneficiary.BankName;
                        String beneficiaryAccountNumber = selectedBeneficiary.AccountNumber;
                        // Sent as the string "verified" for KYC status "2" and "notverified"
                        // otherwise. It is a separate variable from the boolean of the same name
                        // inside the else block above.
                        String kycStatus = Constant.dmtybLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ? "verified" : "notverified";
                        String sessionId = getString(R.string.dmt_yb_session_id);

                        // HIDE KEYBOARD
                        Utils.hideSoftKeyword(btnCancel, DashboardDMTYBActivity.this);

                        // The response comes back through onApiSuccess and reaches
                        // getDMTPayNowResponseHandle by its request code.
                        apiManager.getDMTYBPayNow(Constant.GET_DMT_YB_PAY_NOW,
                                aggregatorId,
                                amount,
                                paymentMode,
                                senderMobileNumber,
                                senderId,
                                beneficiaryId,
                                beneficiaryName,
                                beneficiaryMobileNumber,
                                beneficiaryBankName,
                                beneficiaryAccountNumber,
                                kycStatus,
                                sessionId);

                        Utils.saveGoogleAnalyticsData(DashboardDMTYBActivity.this,
                                "DMT Yesbank",
                                paymentMode,
                                amount,
                                "PayNow");

                        // Dismissed only after the request is issued. Every failed check above
                        // returns first, so the dialog stays open for correction.
                        dialog.dismiss();

                    } catch (NumberFormatException e) {
                        // Reached for any input Integer.parseInt cannot read, including whole
                        // numbers beyond the int range such as "3000000000". It shows the range
                        // message for the sender's KYC state.
                        Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(Constant.dmtybLoginResp.senderKYCStatusCode.equalsIgnoreCase("2") ? R.string.dmt_error_amount3 : R.string.dmt_error_amount2), true);
                    } catch (Exception e) {
                        // Any other error is only logged, and the dialog stays open.
                        e.printStackTrace();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Sends the account-validation request for selectedBeneficiary when the user confirms;
     * ValidateBeneficiaryDMTResponseHandle handles the result.
     */
    public DialogInterface.OnClickListener validateConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    try {
                        apiManager.ValidateBeneficiaryDMTYB(Constant.GET_DMT_YB_VALIDATE_BENE,
                                Constant.DMT_YB_LOGIN_MOBILE_NO,
                                Constant.DMT_YB_SENDER_ID,
                                selectedBeneficiary.BeneficiaryID);

                    } catch (Exception e) {
                        e.printStackTrace();
                        alertMessages.showCustomErrorMessage("" + e.getMessage());
                    }
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    break;
            }

        }
    };

    /**
     * Small pop-up listing the two payment modes. The tapped option's own text is copied into the
     * given field and the pop-up closes; tapping outside closes it without changing the field.
     */
    public void showPaymentModeSelectionDialog(TextInputEditText tvInEditPaymentMode) {

        try {
            final Dialog paymentModeDialog = new Dialog(this, R.style.NewDialog);
            paymentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets only the layout's own shape show.
            paymentModeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            paymentModeDialog.setContentView(R.layout.view_dmt_yb_select_payment_mode);
            paymentModeDialog.setCanceledOnTouchOutside(true);

            final AppCompatTextView tvIMPS = paymentModeDialog.findViewById(R.id.tvIMPS);
            final AppCompatTextView tvNEFT = paymentModeDialog.findViewById(R.id.tvNEFT);

            tvIMPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvInEditPaymentMode.setText("" + tvIMPS.getText().toString());
                    paymentModeDialog.dismiss();
                }
            });

            tvNEFT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvInEditPaymentMode.setText("" + tvNEFT.getText().toString());
                    paymentModeDialog.dismiss();
                }
            });

            WindowManager.LayoutParams wmlp = paymentModeDialog.getWindow().getAttributes();

            // With TOP|LEFT gravity, x and y are offsets from the top-left corner, both taken from
            // dimension resources.
            wmlp.gravity = Gravity.TOP | Gravity.LEFT;
            wmlp.x = getResources().getDimensionPixelSize(R.dimen._20sdp);   //x position
            wmlp.y = getResources().getDimensionPixelSize(R.dimen._318sdp);   //y position

            // The attributes are changed before show, so the window opens at that position.
            paymentModeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

}
