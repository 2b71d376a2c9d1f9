/*
 * Opens a server summary page in a WebView and proves the caller to the page through a checksum on
 * the URL. initView stamps the current time, reads the device IP and the stored KCode, and hashes
 * them together with a salt. It then chooses the page path by which Constant value equals "MD" and
 * loads the URL. A progress dialog kept in the progressDialog field is opened by initView and then
 * driven by the inner Client as pages start and finish.
 */
package com.obvoria.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.databinding.ActivityCommonWebviewBinding;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.ProgressDialogUtil;
import com.obvoria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ManualDebitCreditSummaryWebViewActivity extends BaseActivity {

    public ActivityCommonWebviewBinding binding;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Shared with Client: it is non-null while a dialog is up. onPageFinished nulls it so that
     * onPageStarted may create another one.
     */
    public ProgressDialogUtil progressDialog;
    public WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built outside the try, so it survives a failed inflate. Exceptions in the block are only
        // printed, and the activity stays open with an empty screen.
        alertMessages = new AlertMessages(this);
        try {
            binding = ActivityCommonWebviewBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);

            initToolbar();
            // initView must follow initToolbar and setContentView because it reads the WebView
            // from the binding.
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initToolbar() {
        binding.includeViewToolbar.toolbar.setTitle(getString(R.string.dash_manual_debit_credit_summary));
        // setSupportActionBar has to precede the getSupportActionBar calls below, which would
        // otherwise not act on this toolbar.
        setSupportActionBar(binding.includeViewToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.includeViewToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        try {
            progressDialog = new ProgressDialogUtil();
            // Opened before any network work. The first onPageFinished closes it.
            progressDialog.showProgress(this, "", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Utils.disableAutoFill(this);

            Calendar calendar = Calendar.getInstance();
            // Formats the time as 14 digits in the order day, month, year, hour (24-hour), minute,
            // second. The English locale keeps the digits ASCII on any device.
            SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
            String currDateTime = sdf1.format(calendar.getTime());
            String chkSum;
            String IPAddress = Utils.GetIPAddress(true);

            Debug.e("call", "currDateTime:" + currDateTime);
            Debug.e("call", "IPAddress:" + IPAddress);

            // Joins KCode, stamp, IP and the Utils.GetDecryptStr result with pipes. Only the salt
            // part stays out of the URL.
            String originalStr = PreferenceManager.getKCode() + "|" + currDateTime + "|" + IPAddress
                    + "|" + Utils.GetDecryptStr(getString(R.string.AUTO_LOGIN_MAKE_PAYMENT_SALT_KEY));

            // The stamp and IP are taken once and used both here and in the URL, so the checksum
            // matches the parameters sent with it.
            chkSum = Utils.getSHA512(originalStr);

            String loadURL = "";
            // When Constant.AGENT equals MD, neither branch runs and loadURL stays empty.
            // Otherwise the DISTRIBUTOR check is tried before MASTER_DISTRIBUTOR.
            if (!"MD".equalsIgnoreCase(Constant.AGENT)) {
                if ("MD".equalsIgnoreCase(Constant.DISTRIBUTOR))
                    loadURL = "https://portal.example/Distributor/ManualDebitCreditSummaryReport.aspx?";
                else if ("MD".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR))
                    loadURL = "https://portal.example/MD/ManualDebitCreditSummaryReport.aspx?";
            }
            // Parameters follow in the fixed order Kcode, ddt, ip, checksum, unencoded.
            loadURL = loadURL + "Kcode=" + PreferenceManager.getKCode() + "&ddt=" + currDateTime + "&ip=" + IPAddress + "&checksum=" + chkSum;

            Debug.e("call", "loadURL:" + loadURL);
            webSettings = binding.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Paired with the wide viewport below, the page is laid out at its declared width and
            // first shown fitted to the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            // Client is the only place the initial dialog is dismissed.
            binding.webView.setWebViewClient(new Client());
            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            binding.webView.setScrollbarFadingEnabled(false);
            binding.webView.loadUrl(loadURL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            try {
                // onPageFinished may fire more than once, and the null check keeps later calls
                // from dismissing again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            try {
                // No dialog is created for an activity on its way out. A still-showing dialog,
                // such as the one from initView, is kept rather than duplicated.
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogUtil();
                        progressDialog.showProgress(ManualDebitCreditSummaryWebViewActivity.this, "", true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
