package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.obvoria.TestSupport;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the SDK as a host app does and follows its screens. */
final class CmsHost {

    static final String IMEI = "358240051111110";

    private CmsHost() {
    }

    /** Fresh stub state; the SDK's AsyncTasks run in execute(), their results on the next idle of the main looper. */
    static void start() throws Exception {
        TestSupport.startStub();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MyFirebaseMessagingService.audioList.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
    }

    /** The host's launch of LoginScreen with the stub's merchant. */
    static Intent launch(String secretKey, int typeRef) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginScreen.class)
                .putExtra("SUPER_MERCHANTID", "620").putExtra("MERCHANT_ID", "MER620A")
                .putExtra("SECRET KEY", secretKey).putExtra("IMEI", IMEI)
                .putExtra("LATITUDE", 19.07).putExtra("LONGITUDE", 72.87)
                .putExtra("AMOUNT", "500").putExtra("TYPE_REF", typeRef);
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** The next screen the activity starts, once its background work is done. */
    static Intent next(Activity activity) throws InterruptedException {
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in and opens the corporate list, loaded from the stub. */
    static CmsScreen corporates() throws InterruptedException {
        grantPermissions();
        Activity login = Robolectric.buildActivity(LoginScreen.class, launch("SK-620-ALPHA", 1)).setup().get();
        CmsScreen cms = Robolectric.buildActivity(CmsScreen.class, next(login)).setup().get();
        TestSupport.waitUntil(() -> list(cms).getCount() > 0);
        return cms;
    }

    static ListView list(Activity cms) {
        return (ListView) cms.findViewById(R.id.lv_corporates);
    }

    /** Taps the corporate of that name and returns the screen it opens (null when none). */
    static Intent open(CmsScreen cms, String name) {
        ListView lv = list(cms);
        for (int i = 0; i < lv.getCount(); i++) {
            if (name.equals(((CorporateMasterModel) lv.getItemAtPosition(i)).getSuperMerchantName())) {
                lv.performItemClick(null, i, i);
                return shadowOf(cms).getNextStartedActivity();
            }
        }
        throw new AssertionError("no corporate " + name);
    }

    /** Logs in and opens the screen of the corporate of that name. */
    static <T extends Activity> T corporate(Class<T> screen, String name) throws InterruptedException {
        return Robolectric.buildActivity(screen, open(corporates(), name)).setup().get();
    }

    /** Taps the scan button and gives back what the scanner read. */
    static void scan(Activity activity, int buttonId, String payload) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", payload));
        TestSupport.waitUntil(() -> true);
    }

    /** Opens the screen the activity starts next. */
    static <T extends Activity> T follow(Activity activity, Class<T> screen) throws InterruptedException {
        Intent intent = next(activity);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
