/*
 * Runs the main screen after login: a toolbar, a navigation drawer whose entries open other
 * screens or call the API, and a dashboard fragment picked by comparing the literal "MD" with the
 * role constants. onCreate sends a kcode status check, a balance request and a notification
 * request through one APIManager. Their replies come back to onApiListener, which passes each by
 * request code through static forwarders to private handlers. The kcode reply can lead to a
 * location permission request, a GPS read and a location save, while the balance reply is pushed
 * into whichever dashboard fragment is attached. Checksums for the kcode check, balance and logout
 * are SHA-512 hashes of the kcode, a session id and a decrypted salt, joined by pipes.
 */
package com.obvoria.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.dmtyb.gson.resp.DMTYBTokenResp;
import com.obvoria.fragment.DashBoardAgentFragmentNew;
import com.obvoria.fragment.DashBoardDistributorFragmentNew;
import com.obvoria.fragment.DashBoardMDFragmentNew;
import com.obvoria.gson.resp.CommonResp;
import com.obvoria.gson.resp.GetBalanceResp;
import com.obvoria.gson.resp.LogoutResp;
import com.obvoria.gson.resp.NotificationInfo;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.GPSTracker;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

  /**
   * ButterKnife fills these view fields in onCreate's bind call, so they stay null until then and
   * every listener below expects bind to have run.
   */
  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  @BindView(R.id.drawer_layout)
  public DrawerLayout drawer;

  /*****
   * header
   ***/
  @BindView(R.id.ivHeaderLogo)
  public AppCompatImageView ivHeaderLogo;
  @BindView(R.id.ivDashNotification)
  public AppCompatImageView ivDashNotification;
  /*****
   * side menu
   ***/
  @BindView(R.id.ivSideMenuAppLogo)
  public AppCompatImageView ivSideMenuAppLogo;
  @BindView(R.id.tvSideMenuAppName)
  public AppCompatTextView tvSideMenuAppName;
  @BindView(R.id.tvAppType)
  public AppCompatTextView tvAppType;
  @BindView(R.id.tvEmail)
  public AppCompatTextView tvEmail;
  @BindView(R.id.tvVersionName)
  public AppCompatTextView tvVersionName;

  @BindView(R.id.tvDashboard)
  public LinearLayout tvDashboard;
  @BindView(R.id.tvAvailableBalance)
  public LinearLayout tvAvailableBalance;
  @BindView(R.id.tvSalesReport)
  public LinearLayout tvSalesReport;
  @BindView(R.id.tvLedgerReport)
  public LinearLayout tvLedgerReport;
  @BindView(R.id.tvAutoCall)
  public LinearLayout tvAutoCall;
  @BindView(R.id.tvMakePayment)
  public LinearLayout tvMakePayment;
  @BindView(R.id.tvCollectPaymtList)
  public LinearLayout tvCollectPaymtList;
  @BindView(R.id.tvPaymentQueue)
  public LinearLayout tvPaymentQueue;
  @BindView(R.id.tvCreateAgent)
  public LinearLayout tvCreateAgent;
  @BindView(R.id.tvEKYC)
  public LinearLayout tvEKYC;
  @BindView(R.id.tvComplain)
  public LinearLayout tvComplain;
  @BindView(R.id.tvComplainList)
  public LinearLayout tvComplainList;
  @BindView(R.id.tvNotification)
  public LinearLayout tvNotification;
  @BindView(R.id.tvLanguage)
  public LinearLayout tvLanguage;
  @BindView(R.id.tvLogout)
  public LinearLayout tvLogout;
  @BindView(R.id.tvManagePin)
  public LinearLayout tvManagePin;
  @BindView(R.id.tvCMSHistory)
  public LinearLayout tvCMSHistory;
  @BindView(R.id.tvManualDebitCredit)
  public LinearLayout tvManualDebitCredit;

  /**
   * Written by findMyLocation. The location save handler stores whatever these fields hold when
   * its reply arrives.
   */
  public double latitude, longitude;
  public GPSTracker gpsTracker;

  /**
   * Set true only by availableBalClickListener. The balance handler reads and clears it, and
   * onApiFinish clears it as well.
   */
  public boolean balanceRequested = false;
  /*****
   * variables
   ***/
  public String appVersion = "";
  /**
   * Created in onCreate with onApiListener attached. Every network call on this screen goes
   * through this one instance, so replies are told apart only by request code.
   */
  public APIManager apiManager;
  public AlertMessages alertMessages;

  public View.OnClickListener emptyClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
    }
  };

  /**
   * Unlike the silent refreshes, this path raises the flag before it sends the request, so the
   * reply also pops up a dialog with the balance.
   */
  public View.OnClickListener availableBalClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        balanceRequested = true;
        callAPIGetAvailableBal();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener salesReportClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        Intent intent = new Intent(MainActivity.this, SalesReportActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener ledgerReportClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        Intent intent = new Intent(MainActivity.this, LedgerReportActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Requests a token under GET_KYC_TOKEN instead of opening a screen. EKYCActivity is started only
   * from getEKYCTokenResponseHandle, once the token reply succeeds.
   */
  public View.OnClickListener ekycClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      try {
        drawer.closeDrawers();
        apiManager.getDMTYBToken(Constant.GET_KYC_TOKEN);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener makePaymentClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        startMakePaymentActivity();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener paymentQueueClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();

        Intent intent = new Intent(MainActivity.this, PaymentQueueWebViewActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener autoCallClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        Intent intent = new Intent(MainActivity.this, AutoCallWebViewActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener createAgentClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        startCreateAgentWebViewActivity();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener manualDebitCreditClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        startManualDebitCreditWebViewActivity();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener raiseTicketClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        Intent intent = new Intent(MainActivity.this, RaiseTicketActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener raiseTicketListClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();

        Intent intent = new Intent(MainActivity.this, RaiseTicketListActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener closeDrawerClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      drawer.closeDrawers();
    }
  };

  public View.OnClickListener notificationClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();

        // Sets the bell back to the primary tint, clearing the red tint that
        // getNotificationResponseHandle may have set for a new URL.
        ivDashNotification.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public View.OnClickListener managePinClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      try {
        drawer.closeDrawers();
        Intent intent = new Intent(MainActivity.this, PINManageActivity.class);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Results are routed by request code, and unknown codes are ignored. The failure callback does
   * nothing, so a failed call gives no feedback on this screen.
   */
  public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
    @Override public void onApiSuccess(int reqCode, int taskCode, String response) {
      if (reqCode == Constant.AVAILABLE_BAL) {
        Debug.e("Available Bal", "-" + response);
        MainActivity.onAvailableBalResult(MainActivity.this, response);
      } else if (reqCode == Constant.USER_LOCATION_SAVE) {
        MainActivity.onUserLocationSaveResult(MainActivity.this, response);
      } else if (reqCode == Constant.CHECK_KCODE_STATUS) {
        MainActivity.onCheckKcodeStatusResult(MainActivity.this, response);
      } else if (reqCode == Constant.LOGOUT) {
        MainActivity.onLogoutResult(MainActivity.this, response);
      } else if (reqCode == Constant.GET_KYC_TOKEN) {
        MainActivity.onEkycTokenResult(MainActivity.this, response);
      } else if (reqCode == Constant.GET_NOTIFICATION) {
        MainActivity.onNotificationResult(MainActivity.this, response);
      }
    }

    @Override public void onApiFailure(int reqCode, int taskCode, String msg) {
    }

    @Override public void onApiFinish(int reqCode, int taskCode, String error) {
      if (reqCode == Constant.AVAILABLE_BAL) {
        balanceRequested = false;
      }
    }
  };

  /**
   * Available bal response
   */
  private void availableBalResponseHandle(String response) {
    try {
      // A reply Gson can't parse, or a null status code, throws into the catch below, which shows
      // the exception message. A status other than STATUS_CODE updates nothing and shows no
      // dialog.
      GetBalanceResp balanceResp = new Gson().fromJson(response, GetBalanceResp.class);
      if (balanceResp != null && balanceResp.getStatusCode().equalsIgnoreCase(Constant.STATUS_CODE)) {

        // The same text goes to the dashboard and to the dialog: the currency symbol resource, a
        // space, then getBalance as text, e.g. a balance of 1250.50 shows as the symbol followed
        // by " 1250.50".
        String balanceText = getString(R.string.Rs_Symbol) + " " + balanceResp.getBalance();
        // A missing or empty agent name is passed on as an empty string, never as null.
        String agentName = "";
        if (Utils.isNotEmpty(balanceResp.getAgentName())) {
          agentName = balanceResp.getAgentName();
        }

        String lastSyncTime = Utils.getLastSyncLimitTime();
        // Only the three dashboard types can take the balance. If the container holds anything
        // else, or nothing yet, the text is dropped, but the dialog below can still appear.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DashBoardAgentFragmentNew) {
          DashBoardAgentFragmentNew mFragment = (DashBoardAgentFragmentNew) fragment;
          mFragment.setBalanceDashBoard(balanceText, lastSyncTime, agentName);
        } else if (fragment instanceof DashBoardDistributorFragmentNew) {
          DashBoardDistributorFragmentNew mFragment = (DashBoardDistributorFragmentNew) fragment;
          mFragment.setBalanceDashBoard(balanceText, lastSyncTime, agentName);
        } else if (fragment instanceof DashBoardMDFragmentNew) {
          DashBoardMDFragmentNew mFragment = (DashBoardMDFragmentNew) fragment;
          mFragment.setBalanceDashBoard(balanceText, lastSyncTime, agentName);
        }

        // The flag separates a balance request made from the side menu from the silent refreshes
        // in onCreate and onRestart. Only a menu request shows the dialog, and the flag is cleared
        // here, or in onApiFinish whatever the answer, so later refreshes stay silent.
        if(balanceRequested) {
          balanceRequested = false;
          alertMessages.showCustomMessage(getString(R.string.txt_available_bal), balanceText);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  /**
   * The static forwarders give the listener an explicit activity reference for reaching the
   * private handlers. Each one only passes the raw response on.
   */
  public static void onAvailableBalResult(MainActivity activity, String response) {
    activity.availableBalResponseHandle(response);
  }

  /**********
   * User Location Save response
   **********/
  public static void onUserLocationSaveResult(MainActivity activity, String response) {
    activity.userLocationSaveResponseHandle(response);
  }

  /**
   * KCode Status response
   */
  public static void onCheckKcodeStatusResult(MainActivity activity, String response) {
    activity.checkKcodeStatusResponseHandle(response);
  }
  /*
   * Check KCode Status
   */

  private void checkKcodeStatusResponseHandle(String response) {
    try {
      Debug.e("check kCode status", " resp:" + response);
      // The reply is compared as a raw string, not parsed. KCODE_BLOCK ends the screen on OK,
      // KCODE_UNBLOCK moves on to location, and any other text, including an empty reply, is
      // treated as a missing status and also ends the screen on OK.
      if (response.equalsIgnoreCase(Constant.KCODE_BLOCK)) {
        alertMessages.showCustomSuccessMessage(getString(R.string.txt_error), getString(R.string.err_kcode_block), finishOnOkClickListener);
      } else if (response.equalsIgnoreCase(Constant.KCODE_UNBLOCK)) {
        // Only fine location is checked. If it is missing, fine and coarse are both requested
        // under code 101, and the flow resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(MainActivity.this, new String[] {
              Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
          }, 101);
        } else {
          findMyLocation();
        }
      } else {
        alertMessages.showCustomSuccessMessage(getString(R.string.txt_error), getString(R.string.err_agent_block_unblock_status_missing),
            finishOnOkClickListener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * find location
   * */
  private void findMyLocation() {
    // A new tracker is built on each call, replacing any earlier one.
    gpsTracker = new GPSTracker(this);
    if (!gpsTracker.canGetLocation()) {
      // Without a location source the user gets a settings prompt and nothing is saved. Nothing in
      // this class calls findMyLocation again afterwards.
      gpsTracker.showSettingsAlert();
    } else {
      latitude = gpsTracker.getLatitude();
      longitude = gpsTracker.getLongitude();

      Debug.e("call", " lat:" + latitude + " Long:" + longitude);
      // Demo logins zero both coordinates, which makes the check below skip the save.
      if (PreferenceManager.getLoginDemo()) {
        latitude = 0.000000;
        longitude = 0.000000;
      }

      // Both coordinates must be non-zero for a save. For example, latitude 12.97 with longitude
      // 0.0 sends nothing.
      if (latitude != 0.000000 && longitude != 0.000000) {
        apiManager.userLocationSave(Constant.USER_LOCATION_SAVE, "" + latitude, "" + longitude);
      }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    try {
      // The request code isn't checked, and only the first result is read, which is fine location
      // because it was requested first. A denial ends the flow with no message.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        findMyLocation();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * LOGOUT response
   */
  public static void onLogoutResult(MainActivity activity, String response) {
    activity.logoutResponseHandle(response);
  }
  /**
   * Change lang
   */
  public View.OnClickListener languageClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      drawer.closeDrawers();

      // Toggles between two languages. A stored "en" switches to "hi", and any other stored value,
      // "hi" included, switches to "en".
      String curLanguage = LocaleHelper.getLanguage(MainActivity.this);
      String lang_name = "en";
      if (curLanguage.equalsIgnoreCase("en")) {
        lang_name = "hi";
        LocaleHelper.setLocale(MainActivity.this, lang_name);
      } else {
        lang_name = "en";
        LocaleHelper.setLocale(MainActivity.this, lang_name);
      }

      // recreate rebuilds the activity so the new locale takes effect. This also reruns onCreate,
      // and with it the kcode check, the balance request and the notification request.
      MainActivity.this.recreate();
    }
  };

  /**
   * Logout
   */
  public View.OnClickListener logoutClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      drawer.closeDrawers();

      // Each logout uses a fresh random session id in both the request and the hashed text, so
      // every checksum differs. The salt is hashed but is not passed to the call.
      String sessionid = UUID.randomUUID().toString();

      String saltkey = Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
      // Example: kcode K1 and session id S1 hash the text K1|S1| followed by the salt.
      String originalString = PreferenceManager.getKCode() + "|" + sessionid + "|" + saltkey;
      Debug.e("call SHA512", "Logout:" + Utils.getSHA512(originalString));
      String checksum = Utils.getSHA512(originalString);

      apiManager.logoutAPICall(Constant.LOGOUT, PreferenceManager.getKCode(), sessionid, checksum);
    }
  };

  private void logoutResponseHandle(String response) {
    try {
      Debug.e("logout", " resp:" + response);
      LogoutResp logoutResp = new Gson().fromJson(response, LogoutResp.class);
      // Only a status equal to RESPONSE_CODE clears every stored preference, opens login and
      // finishes this screen. Any other status leaves the user signed in, with no message.
      if (logoutResp != null && logoutResp.getStatusCode().equalsIgnoreCase(Constant.RESPONSE_CODE)) {
        PreferenceManager.clearAll();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * User Location Save
   */
  private void userLocationSaveResponseHandle(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      // The payload sits under User_Location_Tracking_SaveResult and is read as text, so the reply
      // is parsed twice: first with org.json to pull that text out, then with Gson as a list of
      // CommonResp.
      String userLocationSaveResStr = jsonObject.getString("User_Location_Tracking_SaveResult");
      Debug.e("onSuccess save location resp:", "-" + userLocationSaveResStr);

      Gson gson = new Gson();
      Type type = new TypeToken<List<CommonResp>>() {
      }.getType();
      List<CommonResp> commonRespList = gson.fromJson(userLocationSaveResStr, type);

      // Only the first element decides the outcome, and an empty list throws into the catch, where
      // it is only logged. On success the coordinates held in this activity's fields are stored;
      // on failure the element's message is shown and OK finishes the screen.
      if (commonRespList.get(0).Status.equalsIgnoreCase(Constant.SUCCESS)) {
        PreferenceManager.putCurLatitude("" + latitude);
        PreferenceManager.putCurLongitude("" + longitude);
      } else {
        alertMessages.showCustomSuccessMessage(commonRespList.get(0).StatusMsg, finishOnOkListener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * E-KYC Token
   */
  public static void onEkycTokenResult(MainActivity activity, String response) {
    activity.getEKYCTokenResponseHandle(response);
  }

  private void getEKYCTokenResponseHandle(String response) {
    try {
      Debug.e("onSuccess EKYC Token resp:", "-" + response);
      DMTYBTokenResp tokenResp = new Gson().fromJson(response, DMTYBTokenResp.class);
      // The token is written to the shared static Constant.DMT_YB_TOKEN before EKYCActivity
      // starts, so it is set by the time that screen is created. A null parse result skips this
      // branch, then throws in the else and ends in the catch's error dialog.
      if (tokenResp != null && tokenResp.Response.get(0).ResponseCode.equalsIgnoreCase(Constant.RESPONSE_CODE)) {
        Constant.DMT_YB_TOKEN = tokenResp.Response.get(0).ResponseMessage;
        Intent intent = new Intent(MainActivity.this, EKYCActivity.class);
        startActivity(intent);
      } else {
        alertMessages.showCustomMessage("" + tokenResp.Response.get(0).ResponseMessage);
      }
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  /*
   * Notification
   */
  public static void onNotificationResult(MainActivity activity, String response) {
    activity.getNotificationResponseHandle(response);
  }

  private void getNotificationResponseHandle(String response) {
    try {
      Gson gson = new Gson();
      NotificationInfo notificationInfo = gson.fromJson(response, NotificationInfo.class);
      // A missing or empty ImageURL leaves the tint unchanged. Otherwise the URL is compared with
      // the last stored one: a match tints the bell primary, and a different URL tints it red.
      if (notificationInfo != null && Utils.isNotEmpty(notificationInfo.ImageURL)) {
        String curNotificationURL = PreferenceManager.getLastNotificationURL();
        if (curNotificationURL.equalsIgnoreCase(notificationInfo.ImageURL)) {
          ivDashNotification.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        } else {
          ivDashNotification.setColorFilter(ContextCompat.getColor(this, R.color.indicator_red), PorterDuff.Mode.MULTIPLY);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  /**
   * init
   *******/
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before the try so the catch below can report errors even when inflation or binding
    // fails.
    alertMessages = new AlertMessages(MainActivity.this);
    try {
      setContentView(R.layout.activity_main_v2);
      // Binding must follow setContentView, because it looks the annotated views up in the
      // inflated layout. It must also come before anything that touches those fields.
      ButterKnife.bind(MainActivity.this);

      mToolbar.setTitle("");
      setSupportActionBar(mToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      apiManager = new APIManager(MainActivity.this);
      // The listener is attached before the first request below is made.
      apiManager.setListner(onApiListener);

      initView();
      initSidemenu();

      // The dashboard is chosen by comparing the literal "MD" with each role constant in turn, and
      // the first match wins. If none match, no fragment is added and the balance text has nowhere
      // to go.
      if ("MD".equalsIgnoreCase(Constant.AGENT)) {
        DashBoardAgentFragmentNew fragment = new DashBoardAgentFragmentNew();
        setFragment(fragment);
      } else if ("MD".equalsIgnoreCase(Constant.DISTRIBUTOR)) {
        DashBoardDistributorFragmentNew fragment = new DashBoardDistributorFragmentNew();
        setFragment(fragment);
      } else if ("MD".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR)) {
        DashBoardMDFragmentNew fragment = new DashBoardMDFragmentNew();
        setFragment(fragment);
      }

      // The kcode check hashes the kcode, a fresh session id and a salt from the upi_pay_saltkey
      // resource, while logout and balance use login_checksum_saltkey.
      String sessionid = UUID.randomUUID().toString();

      String saltkey = Utils.GetDecryptStr(getString(R.string.upi_pay_saltkey));
      String originalString = PreferenceManager.getKCode() + "|" + sessionid + "|" + saltkey;
      Debug.e("call SHA512", "KCodeStatus" + Utils.getSHA512(originalString));
      String checksum = Utils.getSHA512(originalString);
      // Three requests go out back to back from here, and onApiListener tells their replies apart
      // only by request code.
      apiManager.checkKCodeStatus(Constant.CHECK_KCODE_STATUS, sessionid, checksum);

      // Sent with the flag still false, so this first balance only fills the dashboard.
      callAPIGetAvailableBal();

      apiManager.getNotification(Constant.GET_NOTIFICATION);
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  @OnClick(R.id.tvDashboard) public void OnClickSideMenuDashboard() {
    try {
      drawer.closeDrawers();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Used by the menu entry, onCreate and onRestart. The caller sets balanceRequested beforehand to
   * decide whether the reply shows a dialog. Exceptions here are only logged.
   */
  public void callAPIGetAvailableBal() {
    try {
      apiManager.getAvailableBalNew(Constant.AVAILABLE_BAL, getCheckSumStringForGetBalance());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*******************
   * Private Function
   *******************/
  private void initView() {
    try {
      // Autofill exists only from API 26, hence the version guard before turning it off.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Utils.disableAutoFill(this);
      }
      ivHeaderLogo.setImageResource(R.drawable.mfins);
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  private void initSidemenu() {
    try {

      // The toggle ties the toolbar's home button to the drawer. The soft keyboard is hidden
      // whenever the drawer finishes opening or closing.
      ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open,
          R.string.navigation_drawer_close) {
        @Override public void onDrawerClosed(View drawerView) {
          // Triggered once the drawer closes
          Utils.hideSoftKeyword(drawerView, MainActivity.this);
          super.onDrawerClosed(drawerView);
        }

        @Override public void onDrawerOpened(View drawerView) {

          // Triggered once the drawer opens
          Utils.hideSoftKeyword(drawerView, MainActivity.this);
          super.onDrawerOpened(drawerView);
        }
      };

      drawer.addDrawerListener(toggle);
      // syncState matches the toggle icon to the drawer's current open or closed state.
      toggle.syncState();
      tvAppType.setText("Master Distributor");

      ivSideMenuAppLogo.setImageResource(R.drawable.mfins);
      tvEmail.setText("" + PreferenceManager.getEmail());
      tvSideMenuAppName.setText("");
      ivSideMenuAppLogo.setVisibility(View.VISIBLE);
      tvSideMenuAppName.setVisibility(View.GONE);

      appVersion = "5.4";
      tvVersionName.setText("v " + appVersion + " (96)");

      // Five role-specific entries start hidden, and the branches below show some again per role.
      // The last branch shows none, so for that role they all stay hidden.
      tvMakePayment.setVisibility(View.GONE);
      tvPaymentQueue.setVisibility(View.GONE);
      tvCreateAgent.setVisibility(View.GONE);
      tvManualDebitCredit.setVisibility(View.GONE);
      tvCMSHistory.setVisibility(View.GONE);

      // Uses the same literal comparison, in the same order, as onCreate, so the side menu and the
      // dashboard fragment follow the same role branch.
      if ("MD".equalsIgnoreCase(Constant.AGENT)) {
        tvCollectPaymtList.setVisibility(View.GONE);
        tvMakePayment.setVisibility(View.VISIBLE);
        tvPaymentQueue.setVisibility(View.VISIBLE);
        tvEKYC.setVisibility(View.VISIBLE);
        tvCMSHistory.setVisibility(View.GONE);
      } else if ("MD".equalsIgnoreCase(Constant.DISTRIBUTOR)) {

        tvComplain.setVisibility(View.GONE);
        tvComplainList.setVisibility(View.GONE);
        tvEKYC.setVisibility(View.VISIBLE);
        tvCreateAgent.setVisibility(View.VISIBLE);

        tvManualDebitCredit.setVisibility(View.VISIBLE);

      } else if ("MD".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR)) {


      }

      // Listeners are attached to hidden entries too. A GONE view can't be tapped, so these fire
      // only once a branch above made the entry visible. The header bell shares the notification
      // listener.
      tvAvailableBalance.setOnClickListener(availableBalClickListener);
      tvSalesReport.setOnClickListener(salesReportClickListener);
      tvLedgerReport.setOnClickListener(ledgerReportClickListener);
      tvAutoCall.setOnClickListener(autoCallClickListener);
      tvMakePayment.setOnClickListener(makePaymentClickListener);
      tvPaymentQueue.setOnClickListener(paymentQueueClickListener);
      tvEKYC.setOnClickListener(ekycClickListener);
      tvComplain.setOnClickListener(raiseTicketClickListener);
      tvComplainList.setOnClickListener(raiseTicketListClickListener);
      tvNotification.setOnClickListener(notificationClickListener);
      ivDashNotification.setOnClickListener(notificationClickListener);
      tvLogout.setOnClickListener(logoutClickListener);
      tvLanguage.setOnClickListener(languageClickListener);
      tvManagePin.setOnClickListener(managePinClickListener);
      tvCreateAgent.setOnClickListener(createAgentClickListener);
      tvManualDebitCredit.setOnClickListener(manualDebitCreditClickListener);
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  public void setFragment(Fragment fragment) {
    try {

      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      // replace swaps out whatever is in the container, and no back-stack entry is added, so Back
      // leaves the activity rather than returning to an earlier fragment. commit runs
      // asynchronously on the main thread.
      fragmentTransaction.replace(R.id.fragment_container, fragment);
      fragmentTransaction.commit();
    } catch (Exception e) {
      e.printStackTrace();
      alertMessages.showCustomErrorMessage("" + e.getMessage());
    }
  }

  private String getCheckSumStringForGetBalance() {
    try {
      String saltkey = Utils.GetDecryptStr(getString(R.string.login_checksum_saltkey));
      String originalString =
          PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + saltkey;

      // Returns the plain kcode and session id, then the hash, all joined by pipes. For example,
      // kcode K1 and session S1 give K1|S1|, then the hex of SHA-512 over K1|S1|salt. The stored
      // session id is used, not a fresh one, and any exception sends an empty string instead.
      return PreferenceManager.getKCode() + "|" + PreferenceManager.getSessionId() + "|" + Utils.getSHA512(originalString);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override public void onBackPressed() {
    // An open drawer absorbs Back. Only when it is closed does Back reach the default handling and
    // finish the screen.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onStart() {
    super.onStart();
    Debug.e("call", "BaseActivity onStart MA:");
  }

  @Override public void onStop() {
    super.onStop();
    Debug.e("call", "BaseActivity onStop MA:");
  }

  /**
   * On return after the activity was stopped, for example from a screen opened from the menu, the
   * balance refreshes silently because the flag stays false.
   */
  @Override public void onRestart() {
    super.onRestart();
    callAPIGetAvailableBal();
  }

  /**
   * Used by the kcode status dialogs. Only the positive button finishes the activity; any other
   * button just dismisses the dialog.
   */
  public DialogInterface.OnClickListener finishOnOkClickListener = new DialogInterface.OnClickListener() {
    @Override public void onClick(DialogInterface dialog, int which) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        finish();
      }
    }
  };

  /**
   * Same behaviour, passed to the dialog shown when a location save fails.
   */
  public DialogInterface.OnClickListener finishOnOkListener = new DialogInterface.OnClickListener() {
    @Override public void onClick(DialogInterface dialog, int which) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        finish();
      }
    }
  };


  /**
   * These three launchers pass no extras and only log a failure to start, so the user gets no
   * message if the target screen can't be opened.
   */
  public void startCreateAgentWebViewActivity() {
    try {
      Intent intent = new Intent(this, CreateAgentWebViewActivity.class);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void startMakePaymentActivity() {
    try {
      Intent intent = new Intent(this, MakePaymentWebViewV2Activity.class);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void startManualDebitCreditWebViewActivity() {
    try {
      Intent intent = new Intent(this, ManualDebitCreditWebViewActivity.class);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
