/*
 * Tests the push side of the SDK under Robolectric. A messaging Intent started on
 * MyFirebaseMessagingService must post a notification that opens LoginScreen, and sounds queued
 * through Utils.playAudioList must play one after another. The sound test shares the static
 * audioList and the last-played clip of MyFirebaseMessagingService, and advances the main looper's
 * clock to step through playback.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selbetix.ubercms_bc_sdk.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
    }

    @Test
    public void pushMessagePostsANotificationThatOpensLogin() throws Exception {
        // The messaging stub handles only Intents that have this action and extras. It passes
        // "title" and "msg" on as string entries of the message's data.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "cms").putExtra("title", "Cash drop due").putExtra("msg", "Collect Rs 640 at centre C10");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, with the push's title and message as its text.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Cash drop due", shadowOf(n).getContentTitle().toString());
        assertEquals("Collect Rs 640 at centre C10", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoginScreen.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void queuedSoundsPlayInTurn() throws Exception {
        // Every clip reports a 200 ms duration, so each 300 ms step below lets the playing clip
        // end and the next one start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Utils.playAudioList(context, R.raw.msgs);
        Utils.playAudioList(context, R.raw.msgs); // a repeat of the clip just played is passed over
        Utils.playAudioList(context, R.raw.beep);
        // The first clip plays at once, while beep waits in the queue.
        assertEquals(R.raw.msgs, MyFirebaseMessagingService.getLastPlayAudio());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(R.raw.beep, MyFirebaseMessagingService.getLastPlayAudio());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Once beep has also ended, nothing is left in the queue.
        assertTrue(MyFirebaseMessagingService.audioList.isEmpty());
    }
}
