/*
 * Collects contact details and one form row per passenger for the flight described by the
 * VerifyFlightDetailRespData intent extra, shows a fare summary and the account balance, and sends
 * a booking request. onCreate reads the passenger counts and flight data from the intent, starts
 * the balance and country list requests, builds the rows and fills the fare labels. Every server
 * answer comes back through onApiListener, which routes it by request id to its handler. On
 * submit, validation and a confirm dialog lead to submitFlightBookInfo, which reads every row back
 * from llPassengerInfo and sends the booking; a successful answer opens FlightBookSuccessActivity.
 */
package com.obvoria.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.adapter.FlightCountryAdapter;
import com.obvoria.apicall.APIManager;
import com.obvoria.gson.resp.FlightCountryInfo;
import com.obvoria.gson.resp.FlightCountryListResp;
import com.obvoria.gson.resp.flightModule.BookFlightResp;
import com.obvoria.gson.resp.flightModule.GetBalanceResp;
import com.obvoria.gson.resp.flightModule.VerifyFlightDetailRespData;
import com.obvoria.model.FlightPassengerInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The passenger rows are not kept in any list field: they exist only as children of
 * llPassengerInfo, and both validation and submission find each row's fields again by view id, so
 * the row layout's ids are shared between setPassengerInfo, checkPassengerInfoValidation and
 * submitFlightBookInfo.
 */
public class FlightPassengerInfoActivity extends BaseActivity {


    /**
     * The counts arrive as strings from the intent extras "adult", "child" and "infant" and are
     * parsed with Integer.parseInt only in setPassengerInfo; a null or non-numeric value throws
     * there and stops row building at that count.
     */
    public String adultCount, childCount, infantCount;
    /**
     * The mobile number is trimmed both in validation and when it is sent, while the email text is
     * used as typed.
     */
    private EditText etEmail, etMobileNo;

    /**
     * Country, state and city are read only when the full address string is built in
     * submitFlightBookInfo; etCountry gets its text from the country selection dialog.
     */
    private EditText etCountry, etState, etCity;
    private TextView tvErrCountry, tvErrState, tvErrCity;
    public EditText etAddress;
    private TextView tvErrEmail, tvErrMobileNo;
    public TextView tvErrAddress;
    public TextView tvSubmit;
    /**
     * Starts empty and is read only in submitFlightBookInfo.
     */
    public String remarks = "";

    /**
     * One adapter is shared by every country dialog, whichever field opened it. setPassengerInfo
     * creates a new one for each adult row, each replacing the last, so with zero adults it stays
     * null and the dialog list gets no adapter.
     */
    public FlightCountryAdapter countryAdapter;

    // LinearLayouts
    private LinearLayout llPassengerInfo;

    /**
     * Created in onCreate before initView and the other setup steps; every catch block that shows
     * an error message goes through it.
     */
    public AlertMessages alertMessages;
    /**
     * Its listener is set in onCreate before any request is sent, so each response reaches the
     * switch in onApiListener.
     */
    public APIManager apiManager;

    /**
     * Bound by ButterKnife in onCreate; it is the scroll target passed to Utils.focusOnView on
     * every validation failure, for contact fields and passenger rows alike.
     */
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    public Toolbar toolbar;
    /**
     * Read from the "verifyFlightDetailRespData" extra. Its flightDetails list is only logged, its
     * fareDetails feed both the fare labels and the booking amount, and the whole object is passed
     * on to bookFlightRequest.
     */
    public VerifyFlightDetailRespData flightDetailResp;

    /**
     * Shows the first AccountBalance string from the balance response exactly as received, with no
     * number formatting.
     */
    @BindView(R.id.tv_balance)
    public TextView tvBalance;

    @BindView(R.id.tvBaseFare)
    public TextView tvBaseFare;

    @BindView(R.id.tvTax)
    public TextView tvTax;

    @BindView(R.id.tvOtherCharges)
    public TextView tvOtherCharges;

    @BindView(R.id.tvTotFare)
    public TextView tvTotFare;

    /**
     * Null until the country list response is parsed; every country click checks it first, so taps
     * before the answer arrives do nothing.
     */
    public FlightCountryListResp countryListResp;

    /**
     * Filled once by initProofIDCode from onCreate; a second call would append the same eight
     * codes again.
     */
    public ArrayList<String> proofIdCodes = new ArrayList<>(); // for proof e.g. mr, mrs, miss

    /**
     * submitFlightBookInfo turns each into text by string concatenation, so a value of 0.0 becomes
     * "0.0".
     */
    public double fareAmount, serviceCharge;

    /**
     * Read while rows are built: when true, the passport sections are hidden on every row and the
     * DOB section on adult and child rows; when false, the field default, adult and child rows
     * show all of them.
     */
    public boolean isDomesticFlight;

    /**
     * Opens the country dialog for etCountry only when the list has arrived and holds at least one
     * country; otherwise the tap is ignored with no message.
     */
    public View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // show country selection dialog
            if (countryListResp != null) {
                if (countryListResp.listCountryInfo != null && countryListResp.listCountryInfo.size() > 0) {
                    showCountrySelectionDialog("Select Country", etCountry, 1);
                }
            }
        }
    };

    /**
     * The checks run in a fixed order and stop at the first failure: email, mobile number,
     * address, then the passenger rows. Each failure shows its own error label and scrolls to the
     * field; the confirm dialog opens only when all of them pass.
     */
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // check passenger info details, if its valid show confirmation dialog
            if (Utils.isValidEmailAddress(etEmail.getText().toString())) {
                // The number must be non-empty and exactly 10 characters after trimming, whatever
                // those characters are: ten characters with spaces around them pass, while 9 or 11
                // characters fail.
                if (!Utils.isEmpty(etMobileNo.getText().toString()) && etMobileNo.getText().toString().trim().length() == 10) {
                    if (!Utils.isEmpty(etAddress.getText().toString())) {
                        // checkPassengerInfoValidation shows its own error and scrolls to it, so a
                        // false result needs no further handling here.
                        if (checkPassengerInfoValidation()) {
                            showConfirmAlertDialog();
                        }
                    } else {
                        // From here on the field's GenericTextWatcher updates this label as the
                        // user types.
                        tvErrAddress.setVisibility(View.VISIBLE);
                        Utils.focusOnView(scrollView, etAddress);
                        return;
                    }
                } else {
                    tvErrMobileNo.setVisibility(View.VISIBLE);
                    Utils.focusOnView(scrollView, etMobileNo);
                    return;
                }
            } else {
                tvErrEmail.setVisibility(View.VISIBLE);
                Utils.focusOnView(scrollView, etEmail);
                return;
            }
        }
    };

    /**
     * All three request types share this listener and are told apart by apiID; the message string
     * is handed unchanged to the matching handler, which parses it. A failed request shows nothing
     * here, and the finish callback has no work.
     */
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int apiID, int statusCode, String message) {
            if (apiID == Constant.BOOK_FLIGHT_TICKET) {
                bookFlightTicketResponseHandle(message);
            } else if (apiID == Constant.FLIGHT_COUNTRY_LIST) {
                getFlightCountryListResponseHandle(message);
            } else if (apiID == Constant.FLIGHT_GET_BALANCE) {
                getBalanceResponseHandle(message);
            }
        }

        @Override
        public void onApiFailure(int apiID, int statusCode, String message) {
        }

        @Override
        public void onApiFinish(int apiID, int statusCode, String message) {
        }
    };

    /**
     * The incoming context is passed through LocaleHelper.onAttach before the activity attaches
     * it, so resources this activity looks up resolve through the context that call returns.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * The toolbar's up arrow also routes here, so both ways back behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and before initToolbar and initView look
        // views up, since all of them search the inflated layout.
        setContentView(R.layout.activity_flight_passenger_info);
        try {
            ButterKnife.bind(this);

            adultCount = getIntent().getStringExtra("adult");
            childCount = getIntent().getStringExtra("child");
            infantCount = getIntent().getStringExtra("infant");
            flightDetailResp = (VerifyFlightDetailRespData) getIntent().getSerializableExtra("verifyFlightDetailRespData");

            // flightDetailResp is dereferenced here, so a missing extra throws before any view is
            // prepared and the remaining setup steps are skipped.
            Debug.e("call", "adult:" + adultCount + " child:" + childCount + " infant:" + infantCount + " FlightDetail Size" + flightDetailResp.flightDetails.size());

            // alertMessages is created only after the extras are read. An exception thrown before
            // this line reaches a catch that calls a null alertMessages.
            alertMessages = new AlertMessages(FlightPassengerInfoActivity.this);

            apiManager = new APIManager(FlightPassengerInfoActivity.this);
            apiManager.setListner(onApiListener);

            // initView must run before setPassengerInfo, because the rows are added to
            // llPassengerInfo, which initView looks up.
            initToolbar();
            initView();
            initProofIDCode();
            // The balance and country list requests are sent before the rows are built, and their
            // answers come back through onApiListener to getBalanceResponseHandle and
            // getFlightCountryListResponseHandle. countryListResp stays null until the list answers.
            apiManager.getBalanceFlightRequest(Constant.FLIGHT_GET_BALANCE);
            apiManager.getFlightCountryListRequest(Constant.FLIGHT_COUNTRY_LIST);


            // Rows are added adults first, then children, then infants; submitFlightBookInfo
            // relies on this order for the sequence numbers and the lead passenger.
            setPassengerInfo();  // set traveller details

            // Catches its own errors, so a bad fare value only leaves the fare labels unset and
            // does not undo the rows built above.
            setFareDetailsInfo(); // set fare detail info

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }


    /**
     * Generic TextWatcher
     */
    public class GenericTextWatcher implements TextWatcher {

        /**
         * The view whose id selects which error label and message the watcher updates; initView
         * attaches one instance to each contact field.
         */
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
            String text = editable.toString();
            // Views with ids other than these three fall through the switch with no change.
            switch (view.getId()) {
                case R.id.etEmail:
                    // The message is chosen from the current text: empty text gets the "enter"
                    // message and any other text the "enter a valid" one, while showing or hiding
                    // the label is left to Utils.setErrorVisibility with the field and its label.
                    if (Utils.isEmpty(text))
                        tvErrEmail.setText(getString(R.string.flight_enter_email));
                    else
                        tvErrEmail.setText(getString(R.string.flight_enter_valid_email));

                    Utils.setErrorVisibility(etEmail, tvErrEmail);
                    break;
                case R.id.etMobileNo:
                    if (Utils.isEmpty(text))
                        tvErrMobileNo.setText(getString(R.string.flight_enter_mobile_number));
                    else
                        tvErrMobileNo.setText(getString(R.string.flight_enter_valid_mobile_number));

                    Utils.setErrorVisibility(etMobileNo, tvErrMobileNo);
                    break;
                case R.id.etAddress:
                    // The address has a single message, whatever the text holds.
                    tvErrAddress.setText(getString(R.string.flight_enter_address));
                    Utils.setErrorVisibility(etAddress, tvErrAddress);
                    break;
            }
        }
    }

    /**
     * Check All Passenger Info validation
     */
    private boolean checkPassengerInfoValidation() {
        View v;
        TextView tvPType, tvErrPName, tvErrDOB, tvErrPassportNo, tvErrPassportExpDate, tvErrNationalityCountry, tvErrPassportIssuingCountry;
        EditText etFName, etLName, etDOB, etPassportNo, etPassportExpDate, etNationalityCountry, etPassportIssuingCountry;
        // Walks the rows in screen order and returns false at the first row whose names fail, so
        // only that row shows an error and later rows wait for the next submit. Only the first and
        // last name fields decide the result.
        for (int pos = 0; pos < llPassengerInfo.getChildCount(); pos++) {
            v = llPassengerInfo.getChildAt(pos);
            tvPType = v.findViewById(R.id.tvPType);
            etFName = v.findViewById(R.id.etFName);
            etLName = v.findViewById(R.id.etLName);
            tvErrPName = v.findViewById(R.id.tvErrPName);

            etDOB = v.findViewById(R.id.etDOB);
            tvErrDOB = v.findViewById(R.id.tvErrDOB);

            etPassportNo = v.findViewById(R.id.etPassportNo);
            tvErrPassportNo = v.findViewById(R.id.tvErrPassportNo);

            etPassportExpDate = v.findViewById(R.id.etPassportExpDate);
            tvErrPassportExpDate = v.findViewById(R.id.tvErrPassportExpDate);

            etPassportIssuingCountry = v.findViewById(R.id.etPassportIssuingCountry);
            tvErrPassportIssuingCountry = v.findViewById(R.id.tvErrPassportIssuingCountry);

            etNationalityCountry = v.findViewById(R.id.etNationalityCountry);
            tvErrNationalityCountry = v.findViewById(R.id.tvErrNationalityCountry);

            String fName = etFName.getText().toString();
            String lName = etLName.getText().toString();

            String DOB = etDOB.getText().toString();

            String passportNo = etPassportNo.getText().toString();
            String passportExpDate = etPassportExpDate.getText().toString();
            String passportIssuingCountry = etPassportIssuingCountry.getText().toString();

            String nationalityCountry = etNationalityCountry.getText().toString();

            // first name and last name...
            if (Utils.isEmpty(fName)) {
                tvErrPName.setText(getString(R.string.flight_enter_first_name));
                tvErrPName.setVisibility(View.VISIBLE);
                Utils.focusOnView(scrollView, etFName);
                return false;
            } else if (fName.length() < 3) {
                tvErrPName.setText(getString(R.string.flight_enter_min_first_name));
                tvErrPName.setVisibility(View.VISIBLE);
                Utils.focusOnView(scrollView, etFName);
                return false;
            } else if (Utils.isEmpty(lName)) {
                tvErrPName.setText(getString(R.string.flight_enter_last_name));
                tvErrPName.setVisibility(View.VISIBLE);
                Utils.focusOnView(scrollView, etFName);
                return false;
            } else if (lName.length() < 3) {
                tvErrPName.setText(getString(R.string.flight_enter_nin_last_name));
                tvErrPName.setVisibility(View.VISIBLE);
                Utils.focusOnView(scrollView, etFName);
                return false;
            }

        }
        // Reached when every row passes, or at once when there are no rows.
        return true;
    }

    /**
     * init proof id's code
     */
    private void initProofIDCode() {

        // Appends eight lowercase codes in a fixed order.
        proofIdCodes.add("mr");
        proofIdCodes.add("mrs");
        proofIdCodes.add("miss");

        proofIdCodes.add("mstr");
        proofIdCodes.add("master");

        proofIdCodes.add("dr");
        proofIdCodes.add("inf");

        proofIdCodes.add("prof");
    }

    /**
     * Init toolbar
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The title is a fixed English string, not a string resource.
        toolbar.setTitle("Traveller Information");
        // setSupportActionBar must come first so that getSupportActionBar below returns this
        // toolbar's action bar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Routes the up arrow to onBackPressed, so it closes the screen like the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * init view
     */
    private void initView() {
        try {
            // Utils.disableAutoFill is called only on API 26 and above, the level where the
            // Android autofill framework was added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(FlightPassengerInfoActivity.this);
            }

            // Plain findViewById is used for these views rather than ButterKnife; a view missing
            // from the layout leaves its field null, and the listener calls below then throw into
            // this method's catch.
            etEmail = findViewById(R.id.etEmail);
            tvErrEmail = findViewById(R.id.tvErrEmail);

            etMobileNo = findViewById(R.id.etMobileNo);
            tvErrMobileNo = findViewById(R.id.tvErrMobileNo);

            etAddress = findViewById(R.id.etAddress);
            tvErrAddress = findViewById(R.id.tvErrAddress);

            etCountry = findViewById(R.id.etCountry);
            tvErrCountry = findViewById(R.id.tvErrCountry);

            etState = findViewById(R.id.etState);
            tvErrState = findViewById(R.id.tvErrState);

            etCity = findViewById(R.id.etCity);
            tvErrCity = findViewById(R.id.tvErrCity);

            // LinearLayouts
            llPassengerInfo = findViewById(R.id.llPassengerInfo);

            // TextViews
            tvSubmit = findViewById(R.id.tvSubmit);

            // set click listeners
            etCountry.setOnClickListener(countryClickListener);
            // The submit button is the only path into validation and booking.
            tvSubmit.setOnClickListener(submitClickListener);

            // add textWatcher

            etEmail.addTextChangedListener(new GenericTextWatcher(etEmail));
            etMobileNo.addTextChangedListener(new GenericTextWatcher(etMobileNo));
            etAddress.addTextChangedListener(new GenericTextWatcher(etAddress));

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }


    /**
     * get country list response handle
     *
     * @param response
     */
    private void getFlightCountryListResponseHandle(String response) {
        try {
            // success:
            JSONObject jsonObject = new JSONObject(response.toString());
            String country_data_list = jsonObject.getString("GetCountryResult");
            Debug.e("onSuccess country list resp:", "-" + country_data_list.toString());
            JSONArray array = new JSONArray(country_data_list);
            Gson gson = new Gson();
            countryListResp = gson.fromJson(array.get(0).toString(), FlightCountryListResp.class);
            // Status is compared with Constant.SUCCESS ignoring case; a null Status throws and is
            // reported by the catch below. The list is sorted in place, so later readers of
            // listCountryInfo see the names in order.
            if (countryListResp.Status.equalsIgnoreCase(Constant.SUCCESS)) {
                // sort the country name
                Collections.sort(countryListResp.listCountryInfo, new CustomComparator());

            } else {
                // On a non-success status the parsed list is kept but left unsorted and StatusMsg
                // is shown; concatenating "" turns a null message into the text "null".
                alertMessages.showCustomMessage(countryListResp.StatusMsg + "");
            }


        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    private void getBalanceResponseHandle(String message) {
        try {
            GetBalanceResp resp = new Gson().fromJson(message, GetBalanceResp.class);
            // The first balance entry is used when at least one exists; otherwise an error
            // object's description is shown if it is non-empty. A response with neither leaves the
            // balance label unchanged.
            if (resp.getBalanceResponse != null && resp.getBalanceResponse.balances != null && resp.getBalanceResponse.balances.size() > 0) {
                String balanceAmt = resp.getBalanceResponse.balances.get(0).AccountBalance;
                tvBalance.setText(balanceAmt);
            }
            else if (resp.getBalanceResponse != null && resp.getBalanceResponse.error != null) {
                // A null errorDescription throws here and lands in the catch, which shows the
                // exception message instead.
                if (resp.getBalanceResponse.error.errorDescription.length() > 0)
                    alertMessages.showCustomMessage(resp.getBalanceResponse.error.errorDescription + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * book flight api - response handle
     *
     * @param message
     */
    private void bookFlightTicketResponseHandle(String message) {
        try {
            Debug.e("onSuccess book flight ticket resp:", "-" + message.toString());
            Gson gson = new Gson();
            BookFlightResp resp = gson.fromJson(message, BookFlightResp.class);
            // Success is judged by a non-empty BookTicketResponse list rather than by a status
            // field. The whole parsed response goes to FlightBookSuccessActivity as the "response"
            // extra, which putExtra accepts only as a Serializable or Parcelable; this activity is
            // not finished and stays below it.
            if (resp != null && resp.BookTicketResponses != null && resp.BookTicketResponses.BookTicketResponse.size() > 0) {
                // start new activity
                Intent intent = new Intent(FlightPassengerInfoActivity.this, FlightBookSuccessActivity.class);
                intent.putExtra("response", resp);
                startActivity(intent);

            } else if (resp != null && resp.BookTicketResponses != null && resp.BookTicketResponses.error != null) {
                if (resp.BookTicketResponses.error.errorDescription.length() > 0)
                    alertMessages.showCustomMessage(resp.BookTicketResponses.error.errorDescription + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }


    /**
     * sorts countries by name, ignoring case
     */
    public class CustomComparator implements Comparator<FlightCountryInfo> {
        @Override
        public int compare(FlightCountryInfo o1, FlightCountryInfo o2) {
            // Both names are lowercased with the default locale before compareTo, so "Iceland"
            // sorts before "india" because 'c' comes before 'n'. A null CountryName throws, which
            // aborts the sort inside the country list handler's try.
            return o1.CountryName.toLowerCase().compareTo(o2.CountryName.toLowerCase());
        }
    }

    /**
     * setting up fare details
     */
    private void setFareDetailsInfo() {
        try {
            double baseFare = 0, totalFare = 0, adultTax = 0, childTax = 0, infantTax = 0, tax = 0;
            // Base fares of all three passenger types are added per fare detail and then across
            // details, and taxes the same way. With one detail holding base fares 1000, 500 and
            // 100 and taxes 200, 100 and 0, the labels show base 1600.00, tax 300.00 and total
            // 1900.00. The stored values are used as they are, without multiplying by the
            // passenger counts.
            if (flightDetailResp.fareDetails.size() > 0) {
                // sum base fare and tax over all fare details
                for (int i = 0; i < flightDetailResp.fareDetails.size(); i++) {
                    // A null or non-numeric fare string throws here; since the labels are written
                    // only after the loop, a failure leaves all three labels unchanged and shows
                    // the exception message.
                    baseFare += Double.parseDouble(flightDetailResp.fareDetails.get(i).adultBaseFare) +
                            Double.parseDouble(flightDetailResp.fareDetails.get(i).childBaseFare) +
                            Double.parseDouble(flightDetailResp.fareDetails.get(i).infantBaseFare);
                    adultTax = Double.parseDouble(flightDetailResp.fareDetails.get(i).adultTax);
                    childTax = Double.parseDouble(flightDetailResp.fareDetails.get(i).childTax);
                    infantTax = Double.parseDouble(flightDetailResp.fareDetails.get(i).infantTax);
                    tax += adultTax + childTax + infantTax;
                }
            }
            totalFare = baseFare + tax;
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            tvBaseFare.setText("" + String.format("%.2f", baseFare));
            tvTax.setText("" + String.format("%.2f", tax));
            tvTotFare.setText("" + String.format("%.2f", totalFare));

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }


    /**
     * Builds one row per passenger from the same layout in three loops for adults, children and
     * infants. Each row's listeners capture that row's own local views, so edits and dialogs act
     * on the right row. For counts "2", "1" and "0" the rows are Adult - 1, Adult - 2 and Child -
     * 1. A parse failure on a later count keeps the rows already added and shows the exception
     * message.
     */
    private void setPassengerInfo() {
        try {
            View v;
            LayoutInflater inflater = getLayoutInflater();
            int totalPassenger;

            // adult
            totalPassenger = Integer.parseInt(adultCount);
            for (int pos = 1; pos <= totalPassenger; pos++) {
                // Inflating with a null parent drops the row root's layout attributes; addView at
                // the end of the iteration then gives the row the container's default layout
                // parameters.
                v = inflater.inflate(R.layout.view_flight_passenger_info, null);
                TextView tvPType = v.findViewById(R.id.tvPType);

                EditText etTitle = v.findViewById(R.id.etTitle);

                EditText etFName = v.findViewById(R.id.etFName);
                EditText etLName = v.findViewById(R.id.etLName);
                TextView tvErrPName = v.findViewById(R.id.tvErrPName);

                EditText etDOB = v.findViewById(R.id.etDOB);
                TextView tvErrDOB = v.findViewById(R.id.tvErrDOB);

                EditText etPassportNo = v.findViewById(R.id.etPassportNo);
                TextView tvErrPassportNo = v.findViewById(R.id.tvErrPassportNo);

                EditText etPassportExpDate = v.findViewById(R.id.etPassportExpDate);
                TextView tvErrPassportExpDate = v.findViewById(R.id.tvErrPassportExpDate);

                EditText etPassportIssuingCountry = v.findViewById(R.id.etPassportIssuingCountry);
                TextView tvErrPassportIssuingCountry = v.findViewById(R.id.tvErrPassportIssuingCountry);

                EditText etFrequentFlyerNo = v.findViewById(R.id.etFrequentFlyerNo);
                TextView tvErrFrequentFlyerNo = v.findViewById(R.id.tvErrFrequentFlyerNo);

                LinearLayout llDOB, llPassportNo, llPassportExpDate, llPassportIssuingCountry;
                llDOB = v.findViewById(R.id.llDOB);
                llPassportNo = v.findViewById(R.id.llPassportNo);
                llPassportExpDate = v.findViewById(R.id.llPassportExpDate);
                llPassportIssuingCountry = v.findViewById(R.id.llPassportIssuingCountry);


                // Replaced on each adult iteration; child and infant rows reuse whichever adapter
                // the last adult row created.
                countryAdapter = new FlightCountryAdapter(FlightPassengerInfoActivity.this);

                // The "Adult - " prefix is more than display text: submitFlightBookInfo searches
                // the label for "adult", "child" or "infant" to pick the passenger type sent, so
                // changing the wording changes that type.
                tvPType.setText("Adult - " + (pos));
                // Pre-fills the title so the field is never empty; the title dialog replaces it.
                etTitle.setText("Mr");

                if (isDomesticFlight) {
                    // no dob and passport details
                    llDOB.setVisibility(View.GONE);
                    llPassportNo.setVisibility(View.GONE);
                    llPassportExpDate.setVisibility(View.GONE);
                    llPassportIssuingCountry.setVisibility(View.GONE);
                } else {
                    // dob and passport details
                    llDOB.setVisibility(View.VISIBLE);
                    llPassportNo.setVisibility(View.VISIBLE);
                    llPassportExpDate.setVisibility(View.VISIBLE);
                    llPassportIssuingCountry.setVisibility(View.VISIBLE);
                }
                // set click listeners
                etTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type picks the list in showListViewDialog: 1 offers Mr, Ms and Mrs.
                        int type = 1;  // 1. adult || 2.child || 3.Infant
                        showListViewDialog("Select Title", etTitle, type);
                    }
                });

                // click listener
                etDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row opens the picker on its own DOB field, which is captured from
                        // this iteration.
                        showDatePickerDialog(etDOB);
                    }
                });

                etPassportExpDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(etPassportExpDate);
                    }
                });

                etPassportIssuingCountry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // show country selection dialog
                        if (countryListResp != null) {
                            if (countryListResp.listCountryInfo != null && countryListResp.listCountryInfo.size() > 0) {
                                // Writes the chosen country into this row's issuing-country field,
                                // through the shared countryAdapter.
                                showCountrySelectionDialog("Select Country", etPassportIssuingCountry, 1);
                            }
                        }
                    }
                });

                // Both name watchers drive the single tvErrPName label of the row, each passing
                // its own field to Utils.setErrorVisibility.
                etFName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etFName, tvErrPName);
                    }
                });

                etLName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etLName, tvErrPName);
                    }
                });

                etDOB.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etDOB, tvErrDOB);
                    }
                });

                etPassportNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportNo, tvErrPassportNo);
                    }
                });

                etPassportExpDate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportExpDate, tvErrPassportExpDate);
                    }
                });

                etPassportIssuingCountry.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportIssuingCountry, tvErrPassportIssuingCountry);
                    }
                });

                // The row is added only after all its listeners are set, so an exception during
                // setup leaves no partly wired row on screen.
                llPassengerInfo.addView(v);

            }

            // child
            totalPassenger = Integer.parseInt(childCount);
            // Child rows repeat the adult setup with the "Child - " label, "Mstr" as the default
            // title and type 2, but create no country adapter.
            for (int pos = 1; pos <= totalPassenger; pos++) {
                v = inflater.inflate(R.layout.view_flight_passenger_info, null);
                TextView tvPType = v.findViewById(R.id.tvPType);

                EditText etTitle = v.findViewById(R.id.etTitle);

                EditText etFName = v.findViewById(R.id.etFName);
                EditText etLName = v.findViewById(R.id.etLName);
                TextView tvErrPName = v.findViewById(R.id.tvErrPName);

                EditText etDOB = v.findViewById(R.id.etDOB);
                TextView tvErrDOB = v.findViewById(R.id.tvErrDOB);

                EditText etPassportNo = v.findViewById(R.id.etPassportNo);
                TextView tvErrPassportNo = v.findViewById(R.id.tvErrPassportNo);

                EditText etPassportExpDate = v.findViewById(R.id.etPassportExpDate);
                TextView tvErrPassportExpDate = v.findViewById(R.id.tvErrPassportExpDate);

                EditText etPassportIssuingCountry = v.findViewById(R.id.etPassportIssuingCountry);
                TextView tvErrPassportIssuingCountry = v.findViewById(R.id.tvErrPassportIssuingCountry);

                EditText etFrequentFlyerNo = v.findViewById(R.id.etFrequentFlyerNo);
                TextView tvErrFrequentFlyerNo = v.findViewById(R.id.tvErrFrequentFlyerNo);

                LinearLayout llDOB, llPassportNo, llPassportExpDate, llPassportIssuingCountry;
                llDOB = v.findViewById(R.id.llDOB);
                llPassportNo = v.findViewById(R.id.llPassportNo);
                llPassportExpDate = v.findViewById(R.id.llPassportExpDate);
                llPassportIssuingCountry = v.findViewById(R.id.llPassportIssuingCountry);


                tvPType.setText("Child - " + (pos));
                etTitle.setText("Mstr");

                if (isDomesticFlight) {
                    // no dob and passport details
                    llDOB.setVisibility(View.GONE);
                    llPassportNo.setVisibility(View.GONE);
                    llPassportExpDate.setVisibility(View.GONE);
                    llPassportIssuingCountry.setVisibility(View.GONE);
                } else {
                    // dob and passport details
                    llDOB.setVisibility(View.VISIBLE);
                    llPassportNo.setVisibility(View.VISIBLE);
                    llPassportExpDate.setVisibility(View.VISIBLE);
                    llPassportIssuingCountry.setVisibility(View.VISIBLE);
                }

                // set click listeners
                etTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 2 and 3 share the same Mstr and Ms list.
                        int type = 2;  // 1.adult || 2.child || 3.Infant
                        showListViewDialog("Select Title", etTitle, type);
                    }
                });

                // click listener
                etDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(etDOB);
                    }
                });

                etPassportExpDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(etPassportExpDate);
                    }
                });

                etPassportIssuingCountry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // show country selection dialog
                        if (countryListResp != null) {
                            if (countryListResp.listCountryInfo != null && countryListResp.listCountryInfo.size() > 0) {
                                showCountrySelectionDialog("Select Country", etPassportIssuingCountry, 1);
                            }
                        }
                    }
                });

                etFName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etFName, tvErrPName);
                    }
                });

                etLName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etLName, tvErrPName);
                    }
                });

                etDOB.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etDOB, tvErrDOB);
                    }
                });

                etPassportNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportNo, tvErrPassportNo);
                    }
                });

                etPassportExpDate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportExpDate, tvErrPassportExpDate);
                    }
                });

                etPassportIssuingCountry.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportIssuingCountry, tvErrPassportIssuingCountry);
                    }
                });

                llPassengerInfo.addView(v);

            }

            // infant
            totalPassenger = Integer.parseInt(infantCount);
            // Infant rows differ from child rows in that isDomesticFlight toggles only the
            // passport sections; the DOB section keeps the visibility it has in the layout.
            for (int pos = 1; pos <= totalPassenger; pos++) {
                v = inflater.inflate(R.layout.view_flight_passenger_info, null);
                TextView tvPType = v.findViewById(R.id.tvPType);

                EditText etTitle = v.findViewById(R.id.etTitle);

                EditText etFName = v.findViewById(R.id.etFName);
                EditText etLName = v.findViewById(R.id.etLName);
                TextView tvErrPName = v.findViewById(R.id.tvErrPName);

                EditText etDOB = v.findViewById(R.id.etDOB);
                TextView tvErrDOB = v.findViewById(R.id.tvErrDOB);

                EditText etPassportNo = v.findViewById(R.id.etPassportNo);
                TextView tvErrPassportNo = v.findViewById(R.id.tvErrPassportNo);

                EditText etPassportExpDate = v.findViewById(R.id.etPassportExpDate);
                TextView tvErrPassportExpDate = v.findViewById(R.id.tvErrPassportExpDate);

                EditText etPassportIssuingCountry = v.findViewById(R.id.etPassportIssuingCountry);
                TextView tvErrPassportIssuingCountry = v.findViewById(R.id.tvErrPassportIssuingCountry);

                EditText etFrequentFlyerNo = v.findViewById(R.id.etFrequentFlyerNo);
                TextView tvErrFrequentFlyerNo = v.findViewById(R.id.tvErrFrequentFlyerNo);

                LinearLayout llDOB, llPassportNo, llPassportExpDate, llPassportIssuingCountry;
                llDOB = v.findViewById(R.id.llDOB);
                llPassportNo = v.findViewById(R.id.llPassportNo);
                llPassportExpDate = v.findViewById(R.id.llPassportExpDate);
                llPassportIssuingCountry = v.findViewById(R.id.llPassportIssuingCountry);


                tvPType.setText("Infant - " + (pos));
                etTitle.setText("Mstr");

                if (isDomesticFlight) {
                    // no passport details
                    llPassportNo.setVisibility(View.GONE);
                    llPassportExpDate.setVisibility(View.GONE);
                    llPassportIssuingCountry.setVisibility(View.GONE);
                } else {
                    // passport details
                    llPassportNo.setVisibility(View.VISIBLE);
                    llPassportExpDate.setVisibility(View.VISIBLE);
                    llPassportIssuingCountry.setVisibility(View.VISIBLE);
                }

                // set click listeners
                etTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 gives infants the same list as children.
                        int type = 3;   // 1.adult || 2.child || 3.Infant
                        showListViewDialog("Select Title", etTitle, type);
                    }
                });

                // click listener
                etDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(etDOB);
                    }
                });

                etPassportExpDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(etPassportExpDate);
                    }
                });

                etPassportIssuingCountry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // show country selection dialog
                        if (countryListResp != null) {
                            if (countryListResp.listCountryInfo != null && countryListResp.listCountryInfo.size() > 0) {
                                // The infant dialog title comes from a string resource, while
                                // adult and child rows pass a fixed English title.
                                showCountrySelectionDialog(getString(R.string.flight_select_country), etPassportIssuingCountry, 1);
                            }
                        }
                    }
                });

                etFName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etFName, tvErrPName);
                    }
                });

                etLName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        Utils.setErrorVisibility(etLName, tvErrPName);
                    }
                });

                etDOB.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etDOB, tvErrDOB);
                    }
                });

                etPassportNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportNo, tvErrPassportNo);
                    }
                });

                etPassportExpDate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportExpDate, tvErrPassportExpDate);
                    }
                });

                etPassportIssuingCountry.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Utils.setErrorVisibility(etPassportIssuingCountry, tvErrPassportIssuingCountry);
                    }
                });

                llPassengerInfo.addView(v);

            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * setSelectedDate
     */
    private void setSelectedDate(String date, EditText editText) {
        // Called from the date picker callback; setText also fires the field's text watchers,
        // which update its error label.
        editText.setText("" + date);
    }

    /**
     * setSelectedItem
     */
    private void setSelectedItem(EditText editText, String selectedItem) {
        // Shared by the title and country dialogs; as with dates, setText fires the field's text
        // watchers.
        editText.setText("" + selectedItem);
    }

    /**
     * show confirmation dialog
     */
    private void showConfirmAlertDialog() {
        // The booking request is sent only from the Yes button; No just dismisses, leaving the
        // form as entered.
        AlertDialog.Builder builder = new AlertDialog.Builder(FlightPassengerInfoActivity.this);
        builder.setTitle("" + getString(R.string.flight_confirm));
        builder.setMessage(getString(R.string.flight_pls_confirm_flight_seat_booking));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // submitFlightBookInfo only sends the request; its outcome arrives later in
                // bookFlightTicketResponseHandle through onApiListener.
                submitFlightBookInfo();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * show country selection dialog
     */
    private void showCountrySelectionDialog(String title, EditText editText, int page) {
        try {
            View view = getLayoutInflater().inflate(R.layout.view_search_city_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(FlightPassengerInfoActivity.this);
            builder.setView(view);
            // builder.show() both creates and shows the dialog and returns it, so the item
            // listener below can dismiss it.
            final AlertDialog dialog = builder.show();

            final TextView tvTitle = view.findViewById(R.id.tvTitle);
            final EditText etSearch = view.findViewById(R.id.etSearch);
            final ListView listView = view.findViewById(R.id.listView);

            // set title
            tvTitle.setText(title);

            // set adapter
            if (page == 1) {
                listView.setAdapter(countryAdapter);
            }


            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filters the shared countryAdapter, so the filter state lives on after this
                    // dialog closes.
                    if (countryAdapter != null) countryAdapter.getFilter().filter(s);
                }
            });

            // on list item selection
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (page == 1) {
                        // getItem(position) is asked of the adapter the list shows, after any
                        // filtering, and its countryName goes into the field that opened the
                        // dialog.
                        setSelectedItem(editText, countryAdapter.getItem(position).countryName);
                    }
                    dialog.dismiss();
                    // Clearing the search after dismissing fires the watcher above with empty
                    // text, which runs the shared adapter's filter with "" before the next dialog
                    // opens.
                    etSearch.setText("");
                }
            });


        } catch (Exception e) {
            // Errors here are only printed; no message is shown.
            e.printStackTrace();
        }
    }

    /**
     * show date picker dailog
     */
    private void showDatePickerDialog(EditText editText) {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // Preselects the date already in the field when present, parsed as dd-MM-yyyy;
            // otherwise the picker opens on today. Text that does not parse throws ParseException,
            // the catch shows its message, and no picker appears.
            if (Utils.isNotEmpty(editText.getText().toString().trim())) {
                Date date = simpleDateFormat.parse(editText.getText().toString());
                c.setTime(date);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(FlightPassengerInfoActivity.this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {
                    Calendar cal = Calendar.getInstance();
                    // The picker's month is zero-based, as Calendar.set expects, so it passes
                    // through unchanged; only the day part reaches the text.
                    cal.set(year, month, day);
                    // The result is written in the same dd-MM-yyyy pattern that is parsed above,
                    // so reopening the picker lands on the chosen day.
                    SimpleDateFormat dft = new SimpleDateFormat("dd-MM-yyyy");
                    String date = dft.format(cal.getTime());
                    setSelectedDate(date, editText);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * show dailog with list view
     */
    private void showListViewDialog(String title, EditText editText, int type) {
        Debug.e("showListViewDailog", "type-" + type);
        List<String> stringList = null;

        // Type 1 offers Mr, Ms and Mrs; types 2 and 3 offer Mstr and Ms. Any other type leaves
        // stringList null, and toArray below then throws, with no catch in this method.
        switch (type) {
            case 1:
                stringList = new ArrayList<String>();
                stringList.add("Mr");
                stringList.add("Ms");
                stringList.add("Mrs");
                break;

            case 2:
            case 3:
                stringList = new ArrayList<String>();
                stringList.add("Mstr");
                stringList.add("Ms");
                break;
        }

        // The list is copied into an array so the click callback can fetch the chosen item by its
        // position.
        final CharSequence[] items = stringList.toArray(new String[stringList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(FlightPassengerInfoActivity.this, R.style.MaterialThemeDialog);

        // title
        View v = getLayoutInflater().inflate(R.layout.view_title_dialog, null);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText("" + title);
        builder.setCustomTitle(v);

        // The first item is always preselected, whatever title the field holds; a pick dismisses
        // the dialog before the text is written.
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                String selectedItem = items[position].toString();
                Debug.e("selected", "-" + selectedItem);

                setSelectedItem(editText, selectedItem);
            }
        });

        builder.create().show();
    }

    /**
     * dialog click listener: finishes with RESULT_OK on the positive button
     */
    public DialogInterface.OnClickListener resultDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only BUTTON_POSITIVE is handled: the activity sets RESULT_OK and finishes, and other
            // buttons leave it open.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };

    /**
     * submit flight book info
     */
    private void submitFlightBookInfo() {
        // Reads the form back from the views rather than from stored state, builds one
        // FlightPassengerInfo per row, sums the fare and hands everything to bookFlightRequest.
        // Any exception is only printed, so a failure sends nothing and shows no message.
        try {
            // contact info
            String email = etEmail.getText().toString();
            String mobileNo = etMobileNo.getText().toString().trim();
            String address = etAddress.getText().toString();
            // Address, city, state and country are joined as address.city,state,country with a
            // trailing dot: "X", "Y", "Z" and "W" give "X.Y,Z,W.", and empty city, state and
            // country give "X.,,.".
            String addressComplete = address + "." + etCity.getText().toString() + "," + etState.getText().toString() + "," + etCountry.getText().toString() + ".";

            String serviceCharges = serviceCharge + "";
            String transactionAmount = fareAmount + "";
            String flightType = remarks;

            View v;
            TextView tvPType;
            EditText etTitle, etFName, etLName, etDOB, etPassportNo, etPassportExpDate, etPassportIssuingCountry, etFrequentFlyerNo;

            String pType;

            ArrayList<FlightPassengerInfo> flightPassengerInfoList = new ArrayList<FlightPassengerInfo>();
            FlightPassengerInfo flightPassengerInfo;

            for (int pos = 0; pos < llPassengerInfo.getChildCount(); pos++) {
                v = llPassengerInfo.getChildAt(pos);
                tvPType = v.findViewById(R.id.tvPType);

                etTitle = v.findViewById(R.id.etTitle);

                etFName = v.findViewById(R.id.etFName);
                etLName = v.findViewById(R.id.etLName);

                etDOB = v.findViewById(R.id.etDOB);

                etPassportNo = v.findViewById(R.id.etPassportNo);

                etPassportExpDate = v.findViewById(R.id.etPassportExpDate);

                etPassportIssuingCountry = v.findViewById(R.id.etPassportIssuingCountry);
                etFrequentFlyerNo = v.findViewById(R.id.etFrequentFlyerNo);

                // passenger type code from the row label: A, C or I
                pType = tvPType.getText().toString().toLowerCase().contains("adult") ? "A" : tvPType.getText().toString().toLowerCase().contains("child") ? "C" : tvPType.getText().toString().toLowerCase().contains("infant") ? "I" : "";
                flightPassengerInfo = new FlightPassengerInfo();
                // seqNo is one-based in row order, and only the first row is marked as lead; given
                // the build order in setPassengerInfo, that is Adult - 1 whenever there is at
                // least one adult.
                flightPassengerInfo.seqNo = "" + (pos + 1);
                // Titles are sent lowercase, so "Mstr" becomes "mstr".
                flightPassengerInfo.Title = etTitle.getText().toString().toLowerCase();
                flightPassengerInfo.FirstName = etFName.getText().toString();
                flightPassengerInfo.LastName = etLName.getText().toString();
                flightPassengerInfo.PassengerType = pType;
                // Empty dates are sent as "" without calling Utils.getFlightSendDateFormat;
                // non-empty dd-MM-yyyy text is converted by it.
                flightPassengerInfo.DateOfBirth = Utils.isNotEmpty(etDOB.getText().toString()) ? Utils.getFlightSendDateFormat(etDOB.getText().toString()) : "";
                flightPassengerInfo.PassportNo = etPassportNo.getText().toString();
                flightPassengerInfo.PassportExpDate = Utils.isNotEmpty(etPassportExpDate.getText().toString()) ? Utils.getFlightSendDateFormat(etPassportExpDate.getText().toString()) : "";
                flightPassengerInfo.PassportIssuingCountry = etPassportIssuingCountry.getText().toString();
                flightPassengerInfo.FrequentFlyerNo = etFrequentFlyerNo.getText().toString();
                flightPassengerInfo.IsLeadPax = pos == 0 ? "Yes" : "No";
                flightPassengerInfoList.add(flightPassengerInfo);
            }

            for (int i = 0; i < flightPassengerInfoList.size(); i++) {
                Debug.e("pos" + i, "pType:" + flightPassengerInfoList.get(i).PassengerType + " fName:" + flightPassengerInfoList.get(i).FirstName + " lName:" + flightPassengerInfoList.get(i).LastName + " pTitle:" + flightPassengerInfoList.get(i).Title);
            }

            Debug.e("strPInfo", "jsonArrayPInfo----:" + flightPassengerInfoList.toString());

            Double totFareAmt = 0.0;
            // sum total amount over all fare details
            for (int i = 0; i < flightDetailResp.fareDetails.size(); i++) {
                Double totAmt = Double.valueOf(flightDetailResp.fareDetails.get(i).totalAmount);
                totFareAmt = totFareAmt + totAmt;
            }

            // The amount is truncated toward zero by intValue: totals of 1899.75 and 100.50 add up
            // to 2000.25 and are sent as "2000".
            apiManager.bookFlightRequest(Constant.BOOK_FLIGHT_TICKET, mobileNo, email, addressComplete, flightPassengerInfoList, flightDetailResp, (totFareAmt.intValue()) + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
