/*
 * Base class for screens that open one portal page in the shared web-view layout. A subclass
 * passes a title and a page name, and onCreate builds a signed URL from stored and device data and
 * loads it with JavaScript enabled. The toolbar's up arrow acts as back.
 */
package com.obvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.obvoria.R;
import com.obvoria.databinding.ActivityCommonWebviewBinding;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A portal page opened signed in, as ManualDebitCreditLedgerWebViewActivity opens its page: the role's path, then
 * the kCode, the ddMMyyyyHHmmss time, the device IP and the SHA-512 checksum of the three with the salt.
 */
public class PortalWebViewActivity extends BaseActivity {

    private final int titleRes;
    /**
     * The page name has no extension; .aspx is appended when the URL is built.
     */
    private final String page;
    public ActivityCommonWebviewBinding binding;

    public PortalWebViewActivity(int titleRes, String page) {
        this.titleRes = titleRes;
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeViewToolbar.toolbar.setTitle(getString(titleRes));
        setSupportActionBar(binding.includeViewToolbar.toolbar);
        // This must follow setSupportActionBar, or getSupportActionBar returns no bar to
        // configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.includeViewToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The fixed English locale keeps the 14 digits ASCII on any device. This one value goes
        // into both the checksum and the URL, so both always carry the same time.
        String currDateTime = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        String ipAddress = Utils.GetIPAddress(true);
        String kCode = PreferenceManager.getKCode();
        // The checksum input is kCode, time, IP and the decrypted salt joined by |; the salt
        // itself never appears in the URL.
        String chkSum = Utils.getSHA512(kCode + "|" + currDateTime + "|" + ipAddress + "|" + Utils.GetDecryptStr(getString(R.string.AUTO_LOGIN_MAKE_PAYMENT_SALT_KEY)));
        // The role path comes from comparing two constants with MD, so it changes only with those
        // constants, never per user.
        String role = "MD".equalsIgnoreCase(Constant.AGENT) ? "Agent" : "MD".equalsIgnoreCase(Constant.DISTRIBUTOR) ? "Distributor" : "MD";
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl("https://portal.example/" + role + "/" + page + ".aspx?Kcode=" + kCode + "&ddt=" + currDateTime + "&ip=" + ipAddress + "&checksum=" + chkSum);
    }
}
