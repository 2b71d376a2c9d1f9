/*
 * Runs a money-transfer dashboard that shows the signed-in sender's name, mobile, limits and KYC
 * state, and lists the sender's beneficiaries for search, payment and deletion. Every network
 * result comes back through one APIManager listener, which dispatches on apiID to a handler. Each
 * handler reads the JSON "Response" array, checks ResponseCode, then parses the whole body with
 * Gson and uses the element at responseIndex. Login details are copied into static
 * Constant.DMT_LOGIN_* fields, which the recipient, delete and pay calls read, and onDestroy
 * clears them. Paying goes from list item click to the pay dialog, then the optional payment-mode
 * dialog, then getDMTPayNow; a success dialog then logs in again to refresh the limits.
 */
package com.obvoria.dmt;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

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
import com.obvoria.dmt.gson.resp.DMTCommonResp;
import com.obvoria.dmt.gson.resp.DMTLoginData;
import com.obvoria.dmt.gson.resp.DMTLoginResp;
import com.obvoria.dmt.gson.resp.DMTRecipientInfo;
import com.obvoria.dmt.gson.resp.DMTRecipientResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;
import com.obvoria.view.NonScrollListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardDMTActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.lvBeneficiary)
    public NonScrollListView lvBeneficiary;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.relEOfflineKYC)
    public RelativeLayout relEOfflineKYC;
    @BindView(R.id.relManualKYC)
    public RelativeLayout relManualKYC;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.tvBCLimit)
    public AppCompatTextView tvBCLimit;
    @BindView(R.id.tvEmptyListError)
    public AppCompatTextView tvEmptyListError;
    @BindView(R.id.tvKYCStatus)
    public AppCompatTextView tvKYCStatus;
    @BindView(R.id.tvMobileNo)
    public AppCompatTextView tvMobileNo;
    @BindView(R.id.tvMonthlyLimit)
    public AppCompatTextView tvMonthlyLimit;
    @BindView(R.id.tvName)
    public AppCompatTextView tvName;
    @BindView(R.id.tvPPILimit)
    public AppCompatTextView tvPPILimit;
    @BindView(R.id.tvToolbarName)
    public AppCompatTextView tvToolbarName;
    @BindView(R.id.tvTransLimit)
    public AppCompatTextView tvTransLimit;

    @BindView(R.id.viewBackBtn)
    public View viewBackBtn;
    /**
     * Marker view inside the scroll content; the scroll listener in initView hides or shows the
     * toolbar name depending on whether this view is fully on screen.
     */
    @BindView(R.id.viewToolbarVisible)
    public View viewToolbarVisible;
    /**
     * Created in onCreate before its try block, so the catch blocks there and in later handlers
     * can always show an error through it.
     */
    public AlertMessages alertMessages;
    /**
     * Created in initView, which must run before the first recipients response because
     * GetRecipientsDMTResponseHandle calls clearAll on it.
     */
    public DMTBeneficiaryUserAdapter beneficiaryAdapter;
    public APIManager apiManager;

    /**
     * Set by OnClickDeleteBeneficiary just before the confirmation dialog opens;
     * deleteClickListener reads it when the positive button is pressed.
     */
    public DMTRecipientInfo selectedRecipient;
    /**
     * Holds the last recipients response with a success ResponseCode; the search watcher filters
     * against its list. It stays null until that response arrives, so typing earlier ends in the
     * watcher's catch and changes nothing.
     */
    public DMTRecipientResp recipientResp;
    /**
     * Read from the "dmpLoginData" intent extra in onCreate only; later login responses update the
     * views and statics directly and leave this field as it was.
     */
    public DMTLoginData loginData;

    /**
     * Index into the Gson-parsed Response list; every handler reads the first element.
     */
    public final int responseIndex = 0;

    /**
     * Only the positive button sends the delete request, with the stored login mobile and the id
     * of selectedRecipient; the result comes back to onApiSuccess under DELETE_BENEFICIARY_DMT.
     */
    public DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    apiManager.DeleteBeneficiaryDMT(Constant.DELETE_BENEFICIARY_DMT, Constant.DMT_LOGIN_MOBILE_NO, selectedRecipient.recipient_id);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Routes each successful call to its handler by apiID; an apiID not listed here is ignored,
     * and failure and finish callbacks do nothing.
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int apiID, int code, String response) {
            if (apiID == Constant.GET_DMT_PAY_NOW) {
                getDMTPayNowResponseHandle(response);
            } else if (apiID == Constant.GET_DMT_RECIPIENTS) {
                GetRecipientsDMTResponseHandle(response);
            } else if (apiID == Constant.DELETE_BENEFICIARY_DMT) {
                DeleteBeneficiaryDMTResponseHandle(response);
            } else if (apiID == Constant.GET_DMT_LOGIN) {
                getDMTLoginResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int apiID, int code, String response) {

        }

        @Override
        public void onApiFinish(int apiID, int code, String response) {

        }
    };

    /**
     * Checks each element of the Response array, but on a success code it parses the whole body
     * again and reads element responseIndex, not element i. A status id of 0 counts as success;
     * any other value shows the server message.
     */
    private void DeleteBeneficiaryDMTResponseHandle(String response) {
        try {
            Debug.e("onSuccess Delete bene DMT resp:", "-" + response);
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String responseCode = jsonObject.getString("ResponseCode");

                    if (responseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                        Gson gson = new Gson();
                        DMTCommonResp dmtCommonResp = gson.fromJson(response.toString(), DMTCommonResp.class);

                        if (dmtCommonResp != null && dmtCommonResp.Response.get(responseIndex).dmtResponseMsg.response_status_id == 0) {
                            // The success dialog's positive button runs refreshClickListener,
                            // which reloads the list so the deleted beneficiary disappears.
                            alertMessages.showCustomSuccessMessage("" + dmtCommonResp.Response.get(responseIndex).dmtResponseMsg.message, refreshClickListener);
                        } else {
                            alertMessages.showCustomMessage("" + dmtCommonResp.Response.get(responseIndex).dmtResponseMsg.message);
                        }
                    } else {
                        String responseMessage = jsonObject.getString("ResponseMessage");

                        alertMessages.showCustomMessage("" + responseMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Reached for malformed JSON, missing keys such as ResponseCode, or a null nested
            // object during the Gson reads.
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Positive button only: asks the server for the recipient list again; the result comes back
     * through GetRecipientsDMTResponseHandle.
     */
    public DialogInterface.OnClickListener refreshClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    refreshRecipientsList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the list contents with the latest server list. With status 0 the empty-list text is
     * hidden, even when the list is empty; with any other status the server message is shown there
     * when it is not empty, and the list stays cleared.
     */
    private void GetRecipientsDMTResponseHandle(String response) {
        try {
            Debug.e("onSuccess Get Recipients DMT resp:", "-" + response);
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String responseCode = jsonObject.getString("ResponseCode");

                    if (responseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                        Gson gson = new Gson();
                        recipientResp = gson.fromJson(response.toString(), DMTRecipientResp.class);

                        // Clearing happens before the status check, so a response with a non-zero
                        // status still empties the list that was showing.
                        beneficiaryAdapter.clearAll();
                        if (recipientResp != null && recipientResp.Response.get(responseIndex).dmtResponseMsg.response_status_id == 0) {
                            tvEmptyListError.setVisibility(View.GONE);
                            if (recipientResp.Response.get(responseIndex).dmtResponseMsg.dmpRecipientData.listDMTRecipientInfo.size() > 0) {
                                // The typed list is passed through a raw ArrayList cast to match
                                // the adapter's addAll parameter.
                                beneficiaryAdapter.addAll((ArrayList) recipientResp.Response.get(responseIndex).dmtResponseMsg.dmpRecipientData.listDMTRecipientInfo);
                            }
                        } else {
                            tvEmptyListError.setText("" + recipientResp.Response.get(responseIndex).dmtResponseMsg.message);
                            tvEmptyListError.setVisibility(Utils.isNotEmpty(recipientResp.Response.get(responseIndex).dmtResponseMsg.message) ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        String responseMessage = jsonObject.getString("ResponseMessage");

                        alertMessages.showCustomMessage("" + responseMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Used as the positive action of the payment success dialog; it calls the login API again so
     * the limit figures reflect the transfer just made.
     */
    public DialogInterface.OnClickListener reloginClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    callDMTLoginAPI();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the login request for the stored mobile; its result comes back to
     * getDMTLoginResponseHandle. Exceptions here are only printed.
     */
    private void callDMTLoginAPI() {
        try {
            apiManager.getDMTLogin(Constant.GET_DMT_LOGIN, Constant.DMT_LOGIN_MOBILE_NO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the dashboard only when the parsed status id is 0; a success ResponseCode with a
     * non-zero status changes nothing and shows no message.
     */
    private void getDMTLoginResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT login resp:", "-" + response.toString());
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String responseCode = jsonObject.getString("ResponseCode");

                    if (responseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                        Gson gson = new Gson();
                        DMTLoginResp dmtResponse = gson.fromJson(response, DMTLoginResp.class);

                        if (dmtResponse != null && dmtResponse.Response.get(responseIndex).dmtResponseMsg.response_status_id == 0) {
                            setDashBoardAllData(dmtResponse.Response.get(responseIndex).dmtResponseMsg.dmpLoginData);
                        }
                    } else {
                        String responseMessage = jsonObject.getString("ResponseMessage");

                        alertMessages.showCustomMessage("" + responseMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * ResponseMessage is read before the branch because both outcomes and the analytics call use
     * it. The analytics entry is saved for each element, success or not, with "0" in place of an
     * amount.
     */
    private void getDMTPayNowResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT pay resp:", "-" + response.toString());
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String responseCode = jsonObject.getString("ResponseCode");
                    String responseMessage = jsonObject.getString("ResponseMessage");

                    if (responseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                        alertMessages.showCustomSuccessMessage("" + responseMessage, reloginClickListener);
                    } else {
                        alertMessages.showCustomMessage("" + responseMessage);
                    }

                    //save details for google analytics
                    Utils.saveGoogleAnalyticsData(DashboardDMTActivity.this, "DMT", responseCode, "0", responseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * The title is blanked because the sender's name is shown in tvToolbarName instead; the
     * navigation icon acts as the back button.
     */
    private void initToolbar() {
        mToolbar.setTitle("");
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

    /**
     * ButterKnife passes the tapped row position, which is looked up in the adapter to open the
     * pay dialog for that beneficiary.
     */
    @OnItemClick(R.id.lvBeneficiary)
    public void onItemClickBeneficiary(int i) {
        try {
            showPayNowAlertDialog(beneficiaryAdapter.getItem(i));
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Dispatches on the id of the view it was built with, and only etSearch is handled. On each
     * keystroke it gives the adapter the query together with the full list from the last response.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            try {
                switch (view.getId()) {
                    case R.id.etSearch:
                        // Filtering is skipped when the response has no recipient data or an empty
                        // list.
                        if (recipientResp.Response.get(responseIndex).dmtResponseMsg.dmpRecipientData != null &&
                                recipientResp.Response.get(responseIndex).dmtResponseMsg.dmpRecipientData.listDMTRecipientInfo.size() > 0) {
                            beneficiaryAdapter.filter(s.toString(), (ArrayList) recipientResp.Response.get(responseIndex).dmtResponseMsg.dmpRecipientData.listDMTRecipientInfo);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        try {
            // Autofill is turned off only on Android 8.0 (API 26) and later, the level that added
            // the autofill framework.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(this);
            }

            // getHitRect fills scrollBounds, then getLocalVisibleRect overwrites it with the
            // on-screen part of the marker. Example: a marker 48 px tall with 20 px scrolled out
            // of view gives a visible height of 28, which is less than 48, so the toolbar name
            // shows and the back-button view hides.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Rect scrollBounds = new Rect();
                    scrollView.getHitRect(scrollBounds);
                    if (viewToolbarVisible.getLocalVisibleRect(scrollBounds)
                            && scrollBounds.height() >= viewToolbarVisible.getHeight()) {
                        tvToolbarName.setVisibility(View.GONE);
                        viewBackBtn.setVisibility(View.VISIBLE);
                    } else {
                        tvToolbarName.setVisibility(View.VISIBLE);
                        viewBackBtn.setVisibility(View.GONE);
                    }
                }
            });

            beneficiaryAdapter = new DMTBeneficiaryUserAdapter(DashboardDMTActivity.this);
            lvBeneficiary.setAdapter(beneficiaryAdapter);

            // One watcher is bound to etSearch so its onTextChanged can switch on that view's id.
            GenericTextWatcher genericTextWatcher = new GenericTextWatcher(etSearch);
            etSearch.addTextChangedListener(genericTextWatcher);
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Depends on Constant.DMT_LOGIN_MOBILE_NO, which setDashBoardAllData fills; in onCreate that
     * call comes first.
     */
    private void refreshRecipientsList() {
        apiManager.GetRecipientsDMT(Constant.GET_DMT_RECIPIENTS, Constant.DMT_LOGIN_MOBILE_NO);
    }

    /**
     * A null loginData does nothing, leaving the views and the static login fields unchanged.
     * Limits are shown as the rupee symbol string followed by the raw value.
     */
    private void setDashBoardAllData(DMTLoginData loginData) {
        if (loginData != null) {
            try {
                tvToolbarName.setText(Utils.isNotEmpty(loginData.name) ? loginData.name.trim() : "");
                tvName.setText(Utils.isNotEmpty(loginData.name) ? loginData.name.trim() : "");
                tvMobileNo.setText(Utils.isNotEmpty(loginData.mobile) ? loginData.mobile : "");
                tvTransLimit.setText(getString(R.string.Rs_Symbol) + loginData.available_limit);
                tvMonthlyLimit.setText(getString(R.string.Rs_Symbol) + loginData.total_limit);
                tvBCLimit.setText(getString(R.string.Rs_Symbol) + loginData.bc_available_limit);
                tvPPILimit.setText(getString(R.string.Rs_Symbol) + loginData.wallet_available_limit);
                tvKYCStatus.setText(Utils.isNotEmpty(loginData.state_desc) ? loginData.state_desc : "");

                // These statics feed the recipient, delete and pay requests and the relogin call,
                // and onDestroy resets them to empty strings.
                Constant.DMT_LOGIN_MOBILE_NO = loginData.mobile;
                Constant.DMT_LOGIN_KYC_STATE = loginData.state;
                Constant.DMT_LOGIN_NAME = loginData.name;
            } catch (Exception e) {
                e.printStackTrace();

                alertMessages.showCustomErrorMessage("" + e.getMessage());
            }
        }
    }

    /**
     * Shows the dialog before looking up its views; the views come from the inflated layout, so
     * they resolve either way. The listeners set here close over recipient and alertDialog.
     */
    private void showPayNowAlertDialog(DMTRecipientInfo recipient) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.view_dmt_pay_now, null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            final AppCompatTextView tvBeneName = view.findViewById(R.id.tvBeneName);
            final AppCompatTextView tvAccNo = view.findViewById(R.id.tvAccNo);
            final AppCompatTextView tvBankName = view.findViewById(R.id.tvBankName);

            final TextInputLayout tvInLayPaymentMode = view.findViewById(R.id.tvInLayPaymentMode);
            final TextInputEditText tvInEditPaymentMode = view.findViewById(R.id.tvInEditPaymentMode);

            final TextInputLayout tvInLayAmount = view.findViewById(R.id.tvInLayAmount);
            final TextInputEditText tvInEditAmount = view.findViewById(R.id.tvInEditAmount);

            final AppCompatButton btnPayNow = view.findViewById(R.id.btnPayNow);
            final AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);

            tvBeneName.setText("" + recipient.recipient_name);
            tvBankName.setText("" + recipient.bank);
            tvAccNo.setText("A/c: " + recipient.account + " / " + recipient.ifsc);

            // Tapping the payment mode field opens the IMPS/NEFT picker, which writes the chosen
            // label back into this field.
            tvInEditPaymentMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPaymentModeSelectionDialog(tvInEditPaymentMode);
                }
            });

            tvInEditAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                // Picks dmt_error_amount1 for empty text and dmt_error_amount2 otherwise, and
                // passes it to Utils.setErrorVisibility on every edit.
                @Override
                public void afterTextChanged(Editable editable) {
                    String amount = editable.toString();

                    Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2));
                }
            });

            btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Accepts whole rupees from 100 to 25000 inclusive. Text that is not an
                        // integer makes parseInt throw, and the catch below shows the range error
                        // and keeps the dialog open.
                        String amount = tvInEditAmount.getText().toString().trim();
                        if (Utils.isEmpty(amount)) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.dmt_error_amount1));
                        } else if (Integer.parseInt(amount) < 100) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2), true);
                        } else if (Integer.parseInt(amount) > 25000) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, Utils.isEmpty(amount) ? getString(R.string.dmt_error_amount1) : getString(R.string.dmt_error_amount2), true);
                        } else {
                            // The payment mode is sent as whatever text the field holds; its only
                            // source is the picker dialog.
                            String paymentMode = tvInEditPaymentMode.getText().toString();
                            String mobile = recipient.recipient_mobile;
                            String name = recipient.recipient_name;
                            String bankName = recipient.bank;
                            String recipientId = recipient.recipient_id;
                            String accNo = recipient.account;
                            String ifscCode = recipient.ifsc;
                            // Sender details come from the statics set by the last login, not from
                            // the loginData field.
                            String loginMobile = Constant.DMT_LOGIN_MOBILE_NO;
                            String loginName = Constant.DMT_LOGIN_NAME;
                            String kycState = Constant.DMT_LOGIN_KYC_STATE;

                            // btnCancel only supplies a view for hiding the soft keyboard; any
                            // view in the dialog would work.
                            Utils.hideSoftKeyword(btnCancel, DashboardDMTActivity.this);

                            apiManager.getDMTPayNow(Constant.GET_DMT_PAY_NOW, amount, paymentMode, mobile, name, bankName, recipientId, accNo, ifscCode, loginMobile, loginName, kycState);

                            //save details for google analytics
                            Utils.saveGoogleAnalyticsData(DashboardDMTActivity.this, "DMT", paymentMode, amount, "PayNow");

                            // The dialog closes only after a valid amount has been submitted; the
                            // result arrives later under GET_DMT_PAY_NOW.
                            alertDialog.dismiss();
                        }
                    } catch (NumberFormatException e) {
                        Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.dmt_error_amount2), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Remembers the recipient first, because the confirmation dialog's listener reads
     * selectedRecipient rather than getting it as an argument.
     */
    public void OnClickDeleteBeneficiary(DMTRecipientInfo recipient) {
        selectedRecipient = recipient;
        alertMessages.showCustomMessage(getString(R.string.delete), getString(R.string.dmt_delete_confirm_msg), deleteClickListener);
    }

    @OnClick(R.id.fabAdd)
    public void OnClickFabAddBeneficiary() {
        try {
            // Request code 2 makes onActivityResult reload the beneficiary list when adding
            // succeeds.
            startActivityForResult(new Intent(DashboardDMTActivity.this, AddBeneDMTActivity.class), 2);
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @OnClick(R.id.relManualKYC)
    public void OnClickManualKYC() {
        try {
            // Request code 3 makes onActivityResult call login again on RESULT_OK, which updates
            // the KYC status and limits.
            startActivityForResult(new Intent(DashboardDMTActivity.this, KYCManualDMTActivity.class), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.relEOfflineKYC)
    public void OnClickEOfflineKYC() {
        try {
            // Request code 4 is handled like code 3: a successful result calls login again.
            startActivityForResult(new Intent(DashboardDMTActivity.this, KYCEOfflineDMTActivity.class), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The proceed button only closes this screen.
     */
    @OnClick(R.id.btnProceed)
    public void OnClickProceed() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: views are bound before use, the API listener is set before any request,
     * the adapter exists before the recipients response, and login data fills the statics before
     * refreshRecipientsList reads the mobile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertMessages = new AlertMessages(DashboardDMTActivity.this);

        try {
            setContentView(R.layout.activity_dmt_dashboard_v2);

            ButterKnife.bind(DashboardDMTActivity.this);

            // A missing extra gives null, and setDashBoardAllData then leaves the statics as they
            // were; after an earlier onDestroy that means empty strings.
            loginData = (DMTLoginData) getIntent().getSerializableExtra("dmpLoginData");

            apiManager = new APIManager(DashboardDMTActivity.this);
            apiManager.setListner(onApiListener);

            initToolbar();

            initView();

            setDashBoardAllData(loginData);

            //service call for get beneficiary list
            refreshRecipientsList();
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_trans, menu);
        return true;
    }

    /**
     * The transaction-history menu item opens its own screen; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_top_trans) {
            startActivity(new Intent(DashboardDMTActivity.this, TransHistoryDMTActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a title-less dialog with a transparent background and two choices. One click listener
     * serves both and writes the tapped label into the given field. Tapping outside closes it
     * without a choice.
     */
    public void showPaymentModeSelectionDialog(final TextInputEditText tvInEditPaymentMode) {
        try {
            final Dialog dialog = new Dialog(this, R.style.NewDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.view_dmt_select_payment_mode);
            dialog.setCanceledOnTouchOutside(true);

            final AppCompatTextView tvIMPS = dialog.findViewById(R.id.tvIMPS);
            final AppCompatTextView tvNEFT = dialog.findViewById(R.id.tvNEFT);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvInEditPaymentMode.setText("" + (view.getId() == R.id.tvIMPS ? tvIMPS.getText().toString() : tvNEFT.getText().toString()));
                    dialog.dismiss();
                }
            };

            tvIMPS.setOnClickListener(clickListener);
            tvNEFT.setOnClickListener(clickListener);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // With top-left gravity, x and y are offsets in pixels from the window's top-left
            // corner, taken from dimension resources.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = getResources().getDimensionPixelSize(R.dimen._20sdp);
            params.y = getResources().getDimensionPixelSize(R.dimen._318sdp);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Clears the shared login statics so no later screen reads this session's mobile, name or KYC
     * state.
     */
    @Override
    public void onDestroy() {
        Constant.DMT_LOGIN_MOBILE_NO = "";
        Constant.DMT_LOGIN_NAME = "";
        Constant.DMT_LOGIN_KYC_STATE = "";

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.e("call onActivityResult", "DMT Dashboard requestCode:" + requestCode + " resultCode:" + resultCode);

        // Only RESULT_OK is acted on: code 2 reloads the beneficiaries after an add, and codes 3
        // and 4 call login again after KYC. Other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                refreshRecipientsList();
            } else if (requestCode == 3 || requestCode == 4) {
                callDMTLoginAPI();
            }
        }
    }
}
