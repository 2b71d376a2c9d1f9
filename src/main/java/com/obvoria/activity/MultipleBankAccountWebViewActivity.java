/*
 * Shows a server bank-account page in a WebView and lets that page hand files to the system
 * DownloadManager. initView builds a timestamped checksum from KCode, device IP and a salt,
 * appends it to the Agent page URL when Constant.AGENT equals "MD", and loads it. A
 * DownloadListener queues each download with the WebView's cookies and user agent; when queuing
 * throws, it asks for storage permission. The inner Client manages the shared progressDialog field
 * across page loads and keeps every link except mailto inside this WebView.
 */
package com.obvoria.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class MultipleBankAccountWebViewActivity extends BaseActivity {

    public ActivityCommonWebviewBinding binding;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Shared with Client. Null means no dialog is showing, and Client sets it back to null after
     * each dismiss so the next page start can show one.
     */
    public ProgressDialogUtil progressDialog;
    public WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the try so it exists even when inflation throws. Every exception in the
        // block is printed and swallowed.
        alertMessages = new AlertMessages(this);
        try {
            binding = ActivityCommonWebviewBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            apiManager = new APIManager(this);
            apiManager.setListner(onApiListener);

            initToolbar();
            // Runs after initToolbar and setContentView because it reads the WebView from the
            // inflated binding.
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initToolbar() {
        binding.includeViewToolbar.toolbar.setTitle(getString(R.string.multiple_bank_account));
        setSupportActionBar(binding.includeViewToolbar.toolbar);
        // Valid only because setSupportActionBar has just installed the toolbar as the action bar.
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
            // Visible from before the URL is built until Client.onPageFinished.
            progressDialog.showProgress(this, "", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Utils.disableAutoFill(this);

            String loadURL = "";
            Calendar calendar = Calendar.getInstance();
            // Fourteen digits: day, month, four-digit year, then hour (24-hour), minute, second.
            // Locale.ENGLISH forces ASCII digits.
            SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
            String currDateTime = sdf1.format(calendar.getTime());
            String chkSum;
            String IPAddress = Utils.GetIPAddress(true);

            Debug.e("call", "currDateTime:" + currDateTime);
            Debug.e("call", "IPAddress:" + IPAddress);
            // The pipe-joined fields are KCode, stamp, IP and the Utils.GetDecryptStr result. The
            // first three are repeated on the URL, but the salt is not.
            String originalStr = PreferenceManager.getKCode() + "|" + currDateTime + "|" + IPAddress + "|" + Utils.GetDecryptStr(getString(R.string.AUTO_LOGIN_MAKE_PAYMENT_SALT_KEY));
            // The stamp and IP are read once so the hashed values and the URL values cannot
            // differ.
            chkSum = Utils.getSHA512(originalStr);

            // This is the only path set here. When Constant.AGENT is not MD, loadURL stays empty
            // and just the query string is loaded.
            if ("MD".equalsIgnoreCase(Constant.AGENT))
                loadURL = "https://portal.example/Agent/ManageBankAccounts.aspx?";

            // Parameters go in the order Kcode, ddt, ip, checksum, without URL encoding.
            loadURL = loadURL + "Kcode=" + PreferenceManager.getKCode() + "&ddt=" + currDateTime + "&ip=" + IPAddress + "&checksum=" + chkSum;

            Debug.e("call", "loadURL:" + loadURL);
            webSettings = binding.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            // Built-in zoom plus displayed controls adds pinch zoom and on-screen zoom buttons on
            // top of setSupportZoom.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
            binding.webView.setWebViewClient(new Client());
            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            binding.webView.setScrollbarFadingEnabled(false);
            binding.webView.loadUrl(loadURL);

            // Called by the WebView when a response is a download rather than a page, so the file
            // is fetched by DownloadManager instead of being displayed.
            binding.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try {
                        Debug.e("call", "onDownloadStart:" + url);
                        Debug.e("call", "mimeType:" + mimetype);
                        Debug.e("call", "userAgent:" + userAgent);
                        // Download the file through DownloadManager, passing the session cookie along
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setMimeType(mimetype);
                        // The WebView's cookie string for this URL is copied onto the request, so
                        // the download is made in the same logged-in session as the page. The user
                        // agent is copied for the same reason.
                        String cookies = CookieManager.getInstance().getCookie(url);
                        request.addRequestHeader("cookie", cookies);
                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription("Downloading File...");
                        // URLUtil.guessFileName derives a name from the Content-Disposition
                        // header, the URL and the MIME type. It is called twice with the same
                        // inputs, so the title and the saved file name match.
                        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                        request.allowScanningByMediaScanner();
                        // Keeps the system notification visible while downloading and after
                        // completion.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Saves to the public Downloads directory. This call can throw when
                        // storage is unavailable or not permitted, which sends control to the
                        // catch below.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        // enqueue returns at once, and the transfer runs in the system service
                        // even after this activity closes.
                        dm.enqueue(request);
                        Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Download failed; ask for storage permission if it is not granted
                        if (ContextCompat.checkSelfPermission(MultipleBankAccountWebViewActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // Both branches show the same toast and request the same permission.
                            // The result arrives in the permission callback with request code 110,
                            // and the download itself is not queued again here, so the user has to
                            // start it again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MultipleBankAccountWebViewActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(getBaseContext(), "Please allow storage permission.", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions(MultipleBankAccountWebViewActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        110);
                            } else {
                                Toast.makeText(getBaseContext(), "Please allow storage permission.", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions(MultipleBankAccountWebViewActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        110);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            try {
                // Several finish callbacks can arrive for one navigation. Only the first one with
                // a live dialog dismisses it.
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
                // A finishing activity gets no new dialog, and an existing dialog, such as the one
                // from initView, is not duplicated.
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialogUtil();
                        progressDialog.showProgress(MultipleBankAccountWebViewActivity.this, "", true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A mailto: URL is sent to an external app through ACTION_VIEW; with no mail app it
            // is dropped.
            if (url.startsWith("mailto:")) {
                try {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Every other link is loaded back into this same WebView and marked handled by
                // returning true, so navigation never leaves the app, and the new load passes
                // through onPageStarted again.
                view.loadUrl(url);
                return true;
            }
        }
    }
}
