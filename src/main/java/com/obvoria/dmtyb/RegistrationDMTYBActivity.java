/*
 * Collects a customer's name, mobile number, address, pin code, state and city, and submits them
 * as a registration request through APIManager. The mobile number comes from the "mobileNo" intent
 * extra and prefills its field. Typing at least three characters in the pin code field sends a
 * lookup whose results fill a list; tapping a row copies its pin code, city and state into the
 * form. Both network replies return through one listener that routes by request code to static
 * forwarders, which call the private response handlers. onCreate must bind the views and create
 * apiManager before initView attaches the listeners that use them.
 */
package com.obvoria.dmtyb;

import android.content.DialogInterface;
import android.os.Build;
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

public class RegistrationDMTYBActivity extends BaseActivity {
	public AlertMessages alertMessages;
	public APIManager apiManager;

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;
	@BindView(R.id.tvInLayMobileNo)
	public TextInputLayout tvInLayMobileNo;
	@BindView(R.id.tvInEditMobileNo)
	public TextInputEditText tvInEditMobileNo;
	@BindView(R.id.btnProceed)
	public AppCompatButton btnProceed;
	@BindView(R.id.lvPinCode)
	public NonScrollListView lvPinCode;
	@BindView(R.id.tvInLayName)
	public TextInputLayout tvInLayName;
	@BindView(R.id.tvInEditName)
	public TextInputEditText tvInEditName;
	@BindView(R.id.tvInLayState)
	public TextInputLayout tvInLayState;
	@BindView(R.id.tvInEditState)
	public TextInputEditText tvInEditState;
	@BindView(R.id.tvInLayCity)
	public TextInputLayout tvInLayCity;
	@BindView(R.id.tvInEditCity)
	public TextInputEditText tvInEditCity;
	@BindView(R.id.tvInLayPinCode)
	public TextInputLayout tvInLayPinCode;
	@BindView(R.id.tvInEditPinCode)
	public TextInputEditText tvInEditPinCode;
	@BindView(R.id.tvInLayAddress)
	public TextInputLayout tvInLayAddress;
	@BindView(R.id.tvInEditAddress)
	public TextInputEditText tvInEditAddress;

	/**
	 * Holds the "mobileNo" intent extra; when it is null or empty the mobile field starts blank.
	 * OnClickProceed declares a local of the same name, so submission reads the field, not this
	 * value.
	 */
	public String mobileNo;
	public PinCodeListDMTYBAdapter pinCodeListAdapter;
	public DMTYBPinCodeListResp pinCodeListResp;
	/**
	 * Set only when a pin code row is tapped. Submission reads the text fields instead, so typed
	 * values are sent even if no row was picked.
	 */
	public DMTYBPinCodeListResp.PinCodeInfo selectedPinCodeInfo;

	/**
	 * Routes successful replies by the request code passed to the API call. Failure and finish
	 * callbacks are empty, so this screen does nothing itself when a request fails.
	 */
	public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
		@Override
		public void onApiFailure(int requestCode, int statusCode, String response) {

		}

		@Override
		public void onApiSuccess(int requestCode, int statusCode, String response) {
			if (requestCode == Constant.GET_DMT_YB_PINCODE_LIST) {
				onPinCodeListResult(RegistrationDMTYBActivity.this, response);
			} else if (requestCode == Constant.GET_DMT_YB_REGISTER_CUSTOMER) {
				onRegisterCustomerResult(RegistrationDMTYBActivity.this, response);
			}
		}

		@Override
		public void onApiFinish(int requestCode, int statusCode, String response) {

		}

	};

	public DialogInterface.OnClickListener finishClickListener = (dialog, which) -> {
		// Only the positive button closes the screen after a successful registration; other
		// buttons leave the form open.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			finish();
		}
	};

	/**
	 * Parses the reply as DMTYBCommonResp. A code equal to Constant.RESPONSE_CODE (case ignored)
	 * shows a success dialog whose positive button finishes the screen; any other code shows the
	 * server message. A null parse does nothing. A null ResponseCode throws into the catch, which
	 * shows the exception text.
	 */
	private void dmtRegisterCustomerResponseHandle(String response) {
		try {
			Debug.e("onSuccess DMT YB Register resp:", "-" + response);
			DMTYBCommonResp resp = new Gson().fromJson(response, DMTYBCommonResp.class);
			if (resp != null) {
				if (resp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE))
					alertMessages.showCustomSuccessMessage(resp.ResponseMessage, finishClickListener);
				else alertMessages.showCustomMessage(resp.ResponseMessage + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			alertMessages.showCustomErrorMessage(e.getMessage() + "");
		}
	}

	private void getDMTYBPinCodeListResponseHandle(String response) {
		try {
			Debug.e("onSuccess DMT YB PinCode List resp:", "-" + response);
			pinCodeListResp = new Gson().fromJson(response, DMTYBPinCodeListResp.class);
			// Replies with any other response code are ignored and leave the list as it was.
			if (pinCodeListResp != null && pinCodeListResp.ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
				// Gson builds List fields as ArrayList, which the cast relies on. An empty result
				// clears and hides the list. A null list throws into the catch.
				if (pinCodeListResp.listPinCodeInfo.size() > 0)
					pinCodeListAdapter.addAll((ArrayList<DMTYBPinCodeListResp.PinCodeInfo>) pinCodeListResp.listPinCodeInfo);
				else {
					pinCodeListAdapter.clearAll();
					lvPinCode.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alertMessages.showCustomErrorMessage(e.getMessage() + "");
		}
	}

	private void initToolbar() {
		mToolbar.setTitle(getString(R.string.yb_tbar_registration_form));
		setSupportActionBar(mToolbar);
		// setSupportActionBar just installed the toolbar, so getSupportActionBar returns it here.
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
			// The autofill framework exists only from Android 8.0 (API 26), so the call is skipped
			// on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				Utils.disableAutoFill(this);
			if (Utils.isNotEmpty(mobileNo)) tvInEditMobileNo.setText(mobileNo + "");
			pinCodeListAdapter = new PinCodeListDMTYBAdapter(this);
			lvPinCode.setAdapter(pinCodeListAdapter);
			lvPinCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Setting the pin code text runs the pin-code watcher synchronously, which
					// shows the list and sends a new lookup. Hiding the list afterwards keeps it
					// closed, and the lookup reply never changes visibility.
					selectedPinCodeInfo = pinCodeListAdapter.getItem(position);
					tvInEditPinCode.setText(selectedPinCodeInfo.Pincode + "");
					tvInEditCity.setText(selectedPinCodeInfo.City + "");
					tvInEditState.setText(selectedPinCodeInfo.State + "");
					lvPinCode.setVisibility(View.GONE);
				}
			});
			// Each watcher re-checks its own field after every edit; see GenericTextWatcher for
			// how the message is chosen.
			tvInEditName.addTextChangedListener(new GenericTextWatcher(tvInEditName));
			tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));
			tvInEditState.addTextChangedListener(new GenericTextWatcher(tvInEditState));
			tvInEditCity.addTextChangedListener(new GenericTextWatcher(tvInEditCity));
			tvInEditAddress.addTextChangedListener(new GenericTextWatcher(tvInEditAddress));

			// Search pin codes once at least 3 characters are typed
			tvInEditPinCode.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Re-evaluates the pin code error on every keystroke, before deciding on a
					// lookup.
					Utils.setErrorVisibility(tvInLayPinCode, tvInEditPinCode, getString(R.string.dmt_enter_pin_code));
					// Example: "56" hides the list and empties the adapter; "560" shows it and
					// sends a request for "560". Each further keystroke sends another request. The
					// length test trims, but the untrimmed text is what gets sent.
					if (s.toString().trim().length() >= 3) {
						lvPinCode.setVisibility(View.VISIBLE);
						apiManager.getDMTYBPinCodeList(Constant.GET_DMT_YB_PINCODE_LIST, s.toString());
					} else {
						lvPinCode.setVisibility(View.GONE);
						pinCodeListAdapter.clearAll();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			alertMessages.showCustomErrorMessage(e.getMessage() + "");
		}
	}

	/**
	 * Checks fields in a fixed order (name, mobile, address, pin code, state, city) and stops at
	 * the first failure, showing only that field's error. Only when all pass is the registration
	 * sent.
	 */
	@OnClick(R.id.btnProceed)
	public void OnClickProceed() {
		try {
			String name = tvInEditName.getText().toString().trim();
			String mobileNo = tvInEditMobileNo.getText().toString().trim();
			String state = tvInEditState.getText().toString().trim();
			String city = tvInEditCity.getText().toString().trim();
			String pinCode = tvInEditPinCode.getText().toString().trim();
			String address = tvInEditAddress.getText().toString().trim();
			if (Utils.isEmpty(name)) {
				Utils.setErrorVisibility(tvInLayName, tvInEditName, getString(R.string.dmt_enter_name));
				return;
			}
			// The trimmed number must be exactly 10 characters. For example, "98765" fails, and so
			// does an 11-digit entry.
			if (Utils.isEmpty(mobileNo) || mobileNo.length() != 10) {
				// Picks the second message when the field has text and the first when it is empty.
				Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.yb_error_mobileno2) : getString(R.string.yb_error_mobileno1), true);
				return;
			}
			if (Utils.isEmpty(address)) {
				Utils.setErrorVisibility(tvInLayAddress, tvInEditAddress, getString(R.string.dmt_error_address));
				return;
			}
			if (Utils.isEmpty(pinCode)) {
				Utils.setErrorVisibility(tvInLayPinCode, tvInEditPinCode, getString(R.string.dmt_enter_pin_code));
				return;
			}
			if (Utils.isEmpty(state)) {
				Utils.setErrorVisibility(tvInLayState, tvInEditState, getString(R.string.dmt_select_state));
				return;
			}
			if (Utils.isEmpty(city)) {
				Utils.setErrorVisibility(tvInLayCity, tvInEditCity, getString(R.string.dmt_select_city));
				return;
			}
			// Sends the trimmed values. The reply arrives in onApiListener under
			// GET_DMT_YB_REGISTER_CUSTOMER and is handled by dmtRegisterCustomerResponseHandle.
			apiManager.dmtYBRegisterCustomer(Constant.GET_DMT_YB_REGISTER_CUSTOMER, name, mobileNo, state, city, pinCode, address);
		} catch (Exception e) {
			e.printStackTrace();
			alertMessages.showCustomErrorMessage(e.getMessage() + "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the try so the catch can show errors from any later setup step.
		alertMessages = new AlertMessages(this);
		try {
			setContentView(R.layout.activity_dmt_yb_registration_v2);
			ButterKnife.bind(this);
			mobileNo = getIntent().getStringExtra("mobileNo");
			apiManager = new APIManager(this);
			// The listener is attached before initView, so it is in place before any lookup can be
			// sent from the pin code field.
			apiManager.setListner(onApiListener);
			initToolbar();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			alertMessages.showCustomErrorMessage(e.getMessage() + "");
		}

	}

	/**
	 * One shared watcher type for five fields. It picks the field's error message by the watched
	 * view's id in afterTextChanged. The pin code field is not in the switch because it has its
	 * own watcher, and any id not listed does nothing.
	 */
	public class GenericTextWatcher implements TextWatcher {

		private View view;

		private GenericTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			switch (view.getId()) {
				case R.id.tvInEditName:
					Utils.setErrorVisibility(tvInLayName, tvInEditName, getString(R.string.dmt_enter_name));
					break;
				case R.id.tvInEditMobileNo:
					// Unlike the submit check, this call passes no fourth argument.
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
	}

	/**
	 * Static forwarders that the anonymous API listener calls with an explicit activity reference,
	 * reaching the private handlers.
	 */
	public static void onPinCodeListResult(RegistrationDMTYBActivity context, String responseStr) {
		context.getDMTYBPinCodeListResponseHandle(responseStr);
	}

	public static void onRegisterCustomerResult(RegistrationDMTYBActivity context, String responseStr) {
		context.dmtRegisterCustomerResponseHandle(responseStr);
	}

}
