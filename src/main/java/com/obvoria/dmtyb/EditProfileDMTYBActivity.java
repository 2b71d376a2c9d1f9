/*
 * Lets a logged-in sender edit their profile. The form is prefilled from the login reply and login
 * fields held in Constant. Typing a pin code looks up matching pin codes, and tapping a match
 * fills the pin code, city and state together. Proceed validates the fields and submits the edit.
 * Both the lookups and the submit go through one APIManager, whose listener routes each reply by
 * request type to a Gson-parsing handler. A successful edit closes the screen with RESULT_OK once
 * the success dialog's positive button is pressed.
 */
package com.obvoria.dmtyb;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.dmtyb.gson.resp.DMTYBCommonResp;
import com.obvoria.dmtyb.gson.resp.DMTYBPinCodeListResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;
import com.obvoria.view.NonScrollListView;

import java.util.ArrayList;

public class EditProfileDMTYBActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.tvInEditName)
    public TextInputEditText tvInEditName;
    @BindView(R.id.tvInLayName)
    public TextInputLayout tvInLayName;

    @BindView(R.id.tvInEditMobileNo)
    public TextInputEditText tvInEditMobileNo;
    @BindView(R.id.tvInLayMobileNo)
    public TextInputLayout tvInLayMobileNo;

    @BindView(R.id.tvInEditState)
    public TextInputEditText tvInEditState;
    @BindView(R.id.tvInLayState)
    public TextInputLayout tvInLayState;

    @BindView(R.id.tvInEditCity)
    public TextInputEditText tvInEditCity;
    @BindView(R.id.tvInLayCity)
    public TextInputLayout tvInLayCity;

    @BindView(R.id.tvInEditPinCode)
    public TextInputEditText tvInEditPinCode;
    @BindView(R.id.tvInLayPinCode)
    public TextInputLayout tvInLayPinCode;

    @BindView(R.id.tvInEditAddress)
    public TextInputEditText tvInEditAddress;
    @BindView(R.id.tvInLayAddress)
    public TextInputLayout tvInLayAddress;

    @BindView(R.id.lvPinCode)
    public NonScrollListView lvPinCode;
    public PinCodeListDMTYBAdapter pinCodeAdapter;

    @BindView(R.id.btnProceed)
    public AppCompatButton btnProceed;

    public APIManager apiManager;
    public AlertMessages alertMessages;
    /**
     * Starts true so that the first pin code change of three or more characters, expected from the
     * prefill in onCreate, fetches matches without showing the list. Only that change clears the
     * flag, and nothing sets it back to true.
     */
    public boolean firstPinCodeChange = true;
    /**
     * Holds the most recent parsed lookup reply; it is overwritten by every reply that parses.
     */
    public DMTYBPinCodeListResp pinCodeListResp;
    /**
     * Set only when a list entry is tapped; typing a pin code by hand leaves any earlier choice in
     * place.
     */
    public DMTYBPinCodeListResp.PinCodeInfo selectedPinCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try so that the catch below can report a failure from any later step,
        // including layout inflation and binding.
        alertMessages = new AlertMessages(this);
        try {
            setContentView(R.layout.activity_dmt_yb_edit_profile_v2);
            ButterKnife.bind(this);
            apiManager = new APIManager(this);
            // The listener must be set before any request, because initView's pin code watcher can
            // send a lookup as soon as the prefill below writes the field.
            apiManager.setListner(onApiListener);

            initToolbar();
            initView();

            // Reads the login reply that LoginDMTYBActivity stores on success; when it is absent
            // the form starts empty. The watchers are already attached, so each setText here runs
            // them, and a prefilled pin code of three or more characters sends a lookup.
            if(Constant.dmtybLoginResp != null){
                tvInEditName.setText(Utils.isNotEmpty(Constant.dmtybLoginResp.senderName)?Constant.dmtybLoginResp.senderName:"");
                // The mobile number comes from the separately stored login number, not from the
                // login reply.
                tvInEditMobileNo.setText(Utils.isNotEmpty(Constant.DMT_YB_LOGIN_MOBILE_NO)?Constant.DMT_YB_LOGIN_MOBILE_NO:"");
                tvInEditAddress.setText(Utils.isNotEmpty(Constant.dmtybLoginResp.senderaddress)?Constant.dmtybLoginResp.senderaddress:"");
                tvInEditPinCode.setText(Utils.isNotEmpty(Constant.dmtybLoginResp.pincode)?Constant.dmtybLoginResp.pincode:"");
                tvInEditState.setText(Utils.isNotEmpty(Constant.dmtybLoginResp.state)?Constant.dmtybLoginResp.state:"");
                tvInEditCity.setText(Utils.isNotEmpty(Constant.dmtybLoginResp.city)?Constant.dmtybLoginResp.city:"");
            }
            // With no pin code prefilled, the user's first change already shows the list.
            firstPinCodeChange = false;

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.dmt_update_profile));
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

    private void initView() {
        try {
            // Autofill exists only from API 26 (Android O), so the helper is called only on those
            // versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Utils.disableAutoFill(EditProfileDMTYBActivity.this);
            }

            pinCodeAdapter = new PinCodeListDMTYBAdapter(this);
            lvPinCode.setAdapter(pinCodeAdapter);

            lvPinCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPinCode = pinCodeAdapter.getItem(position);
                    tvInEditPinCode.setText(""+selectedPinCode.Pincode);
                    tvInEditCity.setText(""+selectedPinCode.City);
                    tvInEditState.setText(""+selectedPinCode.State);
                    lvPinCode.setVisibility(View.GONE);
                }
            });

            tvInEditName.addTextChangedListener(new GenericTextWatcher(tvInEditName));
            tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));
            tvInEditState.addTextChangedListener(new GenericTextWatcher(tvInEditState));
            tvInEditCity.addTextChangedListener(new GenericTextWatcher(tvInEditCity));
            tvInEditAddress.addTextChangedListener(new GenericTextWatcher(tvInEditAddress));
            tvInEditPinCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every change, so the pin code error is re-evaluated while typing, as
                    // GenericTextWatcher does for the other fields.
                    Utils.setErrorVisibility(tvInLayPinCode, tvInEditPinCode, getString(R.string.dmt_enter_pin_code));

                    // Three characters is the minimum for a lookup. For example, typing 4, 1, 1
                    // sends a request at 411 and again on every later change, while dropping below
                    // three characters hides and empties the list.
                    if(s.toString().trim().length()>=3){
                        // The first change comes from prefilling the profile, so the list stays hidden then
                        if(firstPinCodeChange){
                            firstPinCodeChange = false;
                        }else {
                            lvPinCode.setVisibility(View.VISIBLE);
                        }
                        // Each qualifying change sends its own request with the whole current
                        // text, and getDMTYBPinCodeListResponseHandle handles the replies in the
                        // order they arrive.
                        apiManager.getDMTYBPinCodeList(Constant.GET_DMT_YB_PINCODE_LIST,""+s.toString());
                    }else {
                        lvPinCode.setVisibility(View.GONE);
                        pinCodeAdapter.clearAll();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int reqType, int statusCode, String response) {
            // Dispatches on the request type given when the call was made; replies of any other
            // type are ignored.
            if (reqType == Constant.GET_DMT_YB_PINCODE_LIST) {
                getDMTYBPinCodeListResponseHandle(response);
            }else if (reqType == Constant.GET_DMT_YB_EDIT_PROFILE) {
                dmtEditProfileResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int reqType, int statusCode, String response) {
        }

        @Override
        public void onApiFinish(int reqType, int statusCode, String response) {
        }
    };

    private void getDMTYBPinCodeListResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT YB PinCode List resp:", "-" + response);
            Gson gsonObj = new Gson();
            DMTYBPinCodeListResp resp = gsonObj.fromJson(response, DMTYBPinCodeListResp.class);
            // Stored before the null check, so the field always reflects the latest reply.
            pinCodeListResp = resp;
            if (resp != null) {
                // A reply whose code differs from Constant.RESPONSE_CODE changes neither the
                // adapter nor the list visibility.
                if (resp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    if (pinCodeListResp.listPinCodeInfo.size() > 0) {
                        // Visibility is left as the watcher set it, so matches can arrive into a
                        // list that is hidden, as after the prefill or a tap.
                        pinCodeAdapter.addAll((ArrayList<? extends DMTYBPinCodeListResp.PinCodeInfo>) pinCodeListResp.listPinCodeInfo);
                    } else {
                        // An empty result clears earlier matches and also hides the list, even if
                        // the watcher had just shown it.
                        pinCodeAdapter.clearAll();
                        lvPinCode.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void dmtEditProfileResponseHandle(String response) {
        try {
            Debug.e("onSuccess DMT YB Edit resp:", "-" + response);
            Gson gsonObj = new Gson();
            DMTYBCommonResp resp = gsonObj.fromJson(response, DMTYBCommonResp.class);
            if (resp != null) {
                if (resp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    // Only the positive button of this dialog closes the screen; see
                    // onSuccessDialogListener.
                    alertMessages.showCustomSuccessMessage(resp.ResponseMessage, onSuccessDialogListener);
                } else {
                    // On a refused edit the message is shown and the form stays open for another
                    // attempt.
                    alertMessages.showCustomMessage("" + resp.ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Dialog OnClick Listener
     */
    public DialogInterface.OnClickListener onSuccessDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Tells a caller that started this screen for a result that the edit succeeded.
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @OnClick(R.id.btnProceed)
    public void OnClickProceed() {
        try {
            String name = tvInEditName.getText().toString().trim();
            String mobileno = tvInEditMobileNo.getText().toString().trim();
            String state = tvInEditState.getText().toString().trim();
            String city = tvInEditCity.getText().toString().trim();
            String pinCode = tvInEditPinCode.getText().toString().trim();
            String address = tvInEditAddress.getText().toString().trim();

            /**
             * check here validation
             */
            if(Utils.isEmpty(name)){
                Utils.setErrorVisibility(tvInLayName, tvInEditName, getString(R.string.dmt_enter_name));
            }else if(Utils.isEmpty(mobileno) || mobileno.length() !=10){
                Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1), true);
            }else if(Utils.isEmpty(address)){
                Utils.setErrorVisibility(tvInLayAddress, tvInEditAddress, getString(R.string.dmt_error_address));
            }else if(Utils.isEmpty(pinCode)){
                Utils.setErrorVisibility(tvInLayPinCode, tvInEditPinCode, getString(R.string.dmt_enter_pin_code));
            }else if(Utils.isEmpty(state)){
                Utils.setErrorVisibility(tvInLayState, tvInEditState, getString(R.string.dmt_select_state));
            }else if(Utils.isEmpty(city)){
                Utils.setErrorVisibility(tvInLayCity, tvInEditCity, getString(R.string.dmt_select_city));
            }else {
                // Submits with the sender id stored by LoginDMTYBActivity at login; the reply
                // reaches dmtEditProfileResponseHandle through onApiListener.
                apiManager.dmtYBEditProfile(Constant.GET_DMT_YB_EDIT_PROFILE, Constant.DMT_YB_SENDER_ID, name, mobileno, state, city, pinCode, address);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Text Watcher
     */
    public class GenericTextWatcher implements TextWatcher {
        /**
         * The watched field. Its id selects which layout's error is refreshed, so one class serves
         * every field except the pin code, which has its own watcher.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Runs after each edit; an id not listed in the switch does nothing.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString().trim();
            switch (view.getId()) {
                case R.id.tvInEditName:
                    Utils.setErrorVisibility(tvInLayName, tvInEditName, getString(R.string.dmt_enter_name));
                    break;
                case R.id.tvInEditMobileNo:
                    // Uses the same message choice as OnClickProceed: a non-empty field gets
                    // yb_error_mobileno2 and an empty one gets yb_error_mobileno1.
                    Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1));
                    break;
                case R.id.tvInEditState:
                    Utils.setErrorVisibility(tvInLayState, tvInEditState, getString(R.string.dmt_select_state));
                    break;
                case R.id.tvInEditCity:
                    Utils.setErrorVisibility(tvInLayCity, tvInEditCity, getString(R.string.dmt_select_city));
                    break;
                case R.id.tvInEditAddress:
                    Utils.setErrorVisibility(tvInLayAddress, tvInEditAddress, getString(R.string.dmt_error_address));
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
