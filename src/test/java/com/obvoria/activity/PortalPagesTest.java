/*
 * Drives three portal web pages under Robolectric and checks that each loads a signed query built
 * from the signed-in user's code, a timestamp, the device IP and a salt. setUp starts the stub and
 * signs in before every test, and keeps the returned code for assertSignedPage to compare against.
 * The bank account test then uses the page's download listener and link handling through the
 * shadowed WebView.
 */
package com.obvoria.activity;

import static com.obvoria.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.databinding.ActivityCommonWebviewBinding;
import com.obvoria.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PortalPagesTest {

    /**
     * Code returned by signIn in setUp; every signed URL must carry it as Kcode.
     */
    private String kCode;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        kCode = signIn().kCode;
    }

    /** Checks the signed query after the expected page prefix; returns the page's WebView. */
    private WebView assertSignedPage(BaseActivity page, ActivityCommonWebviewBinding binding, int title, String prefix) throws Exception {
        assertEquals(page.getString(title), binding.includeViewToolbar.toolbar.getTitle().toString());
        String url = shadowOf(binding.webView).getLastLoadedUrl();
        // The query must start right after the prefix with Kcode, so a URL with another parameter
        // first fails here, and the URL is the failure message.
        assertTrue(url, url.startsWith(prefix + "Kcode="));
        Map<String, String> q = new HashMap<>();
        // Each pair is split at its first '=', so a value that itself holds '=' keeps the rest; a
        // pair with no '=' would make indexOf return -1 and substring throw.
        for (String pair : url.substring(prefix.length()).split("&")) {
            q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals(kCode, q.get("Kcode"));
        // ddt must be exactly 14 digits and nothing else.
        assertTrue(q.get("ddt").matches("\\d{14}"));
        assertEquals(Utils.GetIPAddress(true), q.get("ip"));
        // Rebuilds the checksum input: the four fields joined with '|' in this fixed order, so the
        // page must use the same order for the digests to agree.
        String joined = kCode + "|" + q.get("ddt") + "|" + q.get("ip") + "|" + page.getString(R.string.AUTO_LOGIN_MAKE_PAYMENT_SALT_KEY);
        byte[] sha = MessageDigest.getInstance("SHA-512").digest(joined.getBytes(StandardCharsets.UTF_8));
        // SHA-512 gives 64 bytes; BigInteger with signum 1 reads them as a positive number and
        // %0128x pads to 128 hex digits, so a digest starting with a zero byte keeps its leading
        // zeros.
        assertEquals(String.format("%0128x", new BigInteger(1, sha)), q.get("checksum"));
        return binding.webView;
    }

    @Test
    public void ledgerLoadsTheMasterDistributorPageSigned() throws Exception {
        ManualDebitCreditLedgerWebViewActivity page = Robolectric.buildActivity(ManualDebitCreditLedgerWebViewActivity.class,
                new Intent()).setup().get();
        assertSignedPage(page, page.binding, R.string.title_manual_debit_credit_ledger,
                "https://portal.example/MD/ManualDebitCreditLedger.aspx?");
    }

    /** AGENT is not this build's role, so the summary picks a path: the MD one. */
    @Test
    public void summaryLoadsTheMasterDistributorReportSigned() throws Exception {
        ManualDebitCreditSummaryWebViewActivity page = Robolectric.buildActivity(ManualDebitCreditSummaryWebViewActivity.class,
                new Intent()).setup().get();
        assertSignedPage(page, page.binding, R.string.dash_manual_debit_credit_summary,
                "https://portal.example/MD/ManualDebitCreditSummaryReport.aspx?");
    }

    /** Only an agent build gets the bank account path; here the signed query alone is loaded. */
    @Test
    public void bankAccountsDownloadWithTheCookieAndSendMailLinksOut() throws Exception {
        MultipleBankAccountWebViewActivity page = Robolectric.buildActivity(MultipleBankAccountWebViewActivity.class,
                new Intent()).setup().get();
        // An empty prefix means the loaded URL is the bare signed query, starting directly with
        // Kcode=.
        WebView webView = assertSignedPage(page, page.binding, R.string.multiple_bank_account, "");

        String file = "https://portal.example/Agent/Statement.pdf";
        // The cookie is stored for the file URL before the download starts, so the request the
        // listener builds can pick it up.
        CookieManager.getInstance().setCookie(file, "ASP.NET_SessionId=abc");
        // The file name for the request title comes from the content disposition argument.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "agent-ua", "attachment; filename=Statement.pdf", "application/pdf", 10);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(file, shadowOf(request).getUri().toString());
        assertEquals("Statement.pdf", shadowOf(request).getTitle().toString());
        // The download request copies the cookie stored for that URL into a cookie header.
        assertTrue(shadowOf(request).getRequestHeaders().contains(new Pair<>("cookie", "ASP.NET_SessionId=abc")));
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());

        // A mailto link is consumed (returns true) and handed to another app as an ACTION_VIEW
        // intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@portal.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@portal.example", mail.getDataString());
        // Ordinary page links stay in the same WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/Agent/Bank.aspx");
        assertEquals("https://portal.example/Agent/Bank.aspx", shadowOf(webView).getLastLoadedUrl());
        // A page URL that only holds mailto inside its query is still loaded in place and not
        // handed out.
        String help = "https://portal.example/Agent/Help.aspx?write=mailto:help@portal.example";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, help);
        assertEquals(help, shadowOf(webView).getLastLoadedUrl());
        // Neither page link started an activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        // No mail app on the device: the link is dropped and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity that no app resolves throws
        // ActivityNotFoundException; the link is still reported as consumed.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@portal.example"));
        assertFalse(page.isFinishing());
    }
}
