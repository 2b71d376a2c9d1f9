package com.obvoria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.obvoria.activity.BaseActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.utils.PreferenceManager;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;

import stub.AppBackend;
import stub.StubServer;

/** Shared by the tests: the stub server, waiting for background work, a signed-in user. */
public final class TestSupport {

    /** Fresh stub state, no stored preferences, clicks enabled, and the app counted as not yet started. */
    public static void startStub() throws Exception {
        // API calls that the last test left queued (a screen's start-up checks) end against its state, not this one's
        answerApiCalls();
        StubServer.start();
        BaseActivity.isAppInFg = false;
        BaseActivity.isChangeScrFg = false;
        BaseActivity.isScrInFg = false;
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager.clearAll();
        // ButterKnife turns clicks back on through the main looper; a test that ends right after a click
        // would leave them off for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Waits until the API calls made so far are answered, then runs their answers on the main looper. */
    public static void answerApiCalls() throws Exception {
        Field executor = APIManager.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(null)).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for a screen the activity starts that the test wants, passing over screens started before it. */
    public static Intent started(Activity activity, Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = wanted.test(next.intent) ? next.intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Stores what sign-in stores for the stub's first account, with a session the stub knows. */
    public static AppBackend.Account signIn() {
        AppBackend backend = StubServer.current.app;
        AppBackend.Account account = backend.accounts.values().iterator().next();
        String sessionId = "test-session";
        backend.sessions.put(sessionId, account.kCode);
        account.deviceIdentifier = "test-device";
        PreferenceManager.putKCode(account.kCode);
        PreferenceManager.putSessionId(sessionId);
        PreferenceManager.putEmail(account.email);
        PreferenceManager.putDeviceIdentifier(account.deviceIdentifier);
        return account;
    }
}
