/*
 * Displays a server page in a WebView, with the page told who the user is through query parameters
 * on the URL. initView builds a timestamp, reads the device IP and the stored KCode, and hashes
 * them with a salt into a checksum. It then picks a page path by which of three Constant values
 * equals "MD" and loads the resulting URL. The progressDialog field is shared between initView and
 * the inner Client: initView opens it, onPageFinished dismisses and clears it, and onPageStarted
 * opens a new one only when the field is null.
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

public class ManualDebitCreditLedgerWebViewActivity extends BaseActivity {

    public ActivityCommonWebviewBinding binding;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Shared with Client. It is non-null while a dialog from this activity is showing. Client
     * resets it to null after dismissing, which is what lets onPageStarted know it may open a
     * fresh one.
     */
    public ProgressDialogUtil progressDialog;
    public WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the try so it exists even if inflation fails. Any exception below is
        // printed and swallowed, which leaves the screen without a toolbar or a page.
        alertMessages = new AlertMessages(this);
        try {
            binding = ActivityCommonWebviewBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);

            // Both init calls read views from the binding, so they must follow setContentView and
            // the inflate above.
            initToolbar();
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initToolbar() {
        binding.includeViewToolbar.toolbar.setTitle(getString(R.string.title_manual_debit_credit_ledger));
        // The title is put on the toolbar before it becomes the action bar. getSupportActionBar
        // only returns this toolbar after this call, and the next two lines depend on that.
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
            // Shown before the URL is even built. It stays up until Client.onPageFinished fires.
            progressDialog.showProgress(this, "", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Utils.disableAutoFill(this);

            String loadURL = "";
            Calendar calendar = Calendar.getInstance();
            // Yields a 14-digit stamp: two digits each for day and month, four for year, then
            // 24-hour hour, minute and second. Locale.ENGLISH keeps the digits ASCII whatever the
            // device locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
            String currDateTime = sdf1.format(calendar.getTime());
            String chkSum;
            String IPAddress = Utils.GetIPAddress(true);

            Debug.e("call", "currDateTime:" + currDateTime);
            Debug.e("call", "IPAddress:" + IPAddress);
            // Four pipe-joined fields: KCode, the stamp, the IP, and the string
            // Utils.GetDecryptStr returns for the salt resource. The first three are also sent in
            // clear on the URL, but the salt is not.
            String originalStr = PreferenceManager.getKCode() + "|" + currDateTime + "|" + IPAddress + "|" + Utils.GetDecryptStr(getString(R.string.AUTO_LOGIN_MAKE_PAYMENT_SALT_KEY));
            // currDateTime and IPAddress are each read once and reused for both the hash and the
            // URL. Because of this, the URL always carries exactly the values that were hashed,
            // even if the clock moves on meanwhile.
            chkSum = Utils.getSHA512(originalStr);

            // The checks run in order, and the first Constant equal to MD (ignoring case) chooses
            // the path. If none matches, loadURL stays empty and only the query string below is
            // loaded.
            if ("MD".equalsIgnoreCase(Constant.AGENT))
                loadURL = "https://portal.example/Agent/ManualDebitCreditLedger.aspx?";
            else if ("MD".equalsIgnoreCase(Constant.DISTRIBUTOR))
                loadURL = "https://portal.example/Distributor/ManualDebitCreditLedger.aspx?";
            else if ("MD".equalsIgnoreCase(Constant.MASTER_DISTRIBUTOR))
                loadURL = "https://portal.example/MD/ManualDebitCreditLedger.aspx?";

            // Parameters are appended as Kcode, ddt, ip, checksum, and no value is URL-encoded
            // here.
            loadURL = loadURL + "Kcode=" + PreferenceManager.getKCode() + "&ddt=" + currDateTime + "&ip=" + IPAddress + "&checksum=" + chkSum;

            Debug.e("call", "loadURL:" + loadURL);
            webSettings = binding.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Overview mode together with the wide viewport set below lays the page out at its own
            // width and starts it zoomed out to fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            // Only Client dismisses the dialog opened above, so it has to be installed before
            // loading.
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
                // The null check makes repeated finish callbacks harmless, because only the first
                // one dismisses.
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
                // Nothing is shown while the activity is finishing. When the field is still set,
                // as it is on the first page after initView, no second dialog is stacked on top.
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogUtil();
                        progressDialog.showProgress(ManualDebitCreditLedgerWebViewActivity.this, "", true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
