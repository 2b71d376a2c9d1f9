/*
 * Receives FCM messages and turns each data payload into a system notification that opens
 * LoginScreen. Separately, it keeps a static queue for playing audio clips one after another. For
 * notifications, onMessageReceived serializes the data map to JSON, and sendNotification takes its
 * title and msg keys, falling back to a fixed title and the raw JSON. For audio, playAudio records
 * the clip as lastPlayAudio and, on completion, releases the player and asks nextAudio for the
 * following entry in audioList, clearing the list when none is left. The player, the last clip and
 * the list are static, so every caller shares one playback sequence.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";
    public static final int DND_REQUEST = 1;
    private NotificationManager notifManager;
    /**
     * Resource id of the clip most recently started; nextAudio looks it up in audioList to pick
     * the one after it.
     */
    private static int lastPlayAudio = 0;
    private int audioId;
    /**
     * Resource ids played in list order; the list is cleared when the sequence ends.
     */
    public static ArrayList<Integer> audioList = new ArrayList<>();

    public static int getLastPlayAudio() {
        return lastPlayAudio;
    }


    public static void playAudioClip(Context context, int audioId) {
        playAudio(context, audioId);
    }

    /**
     * The next clip is the entry after the last played one. If the last played clip is also the
     * last entry, index equals the size, get throws, and -1 is returned. Entries that repeat the
     * same clip are passed over; when only repeats follow, the end of the list throws.
     */
    public static int nextAudio() {
        int index = 0;
        int nextAudioId = -1;
        boolean found = false;
        for (int clipId : audioList) {
            index = index + 1;
            if (lastPlayAudio == clipId) {
                found = true;
                break;
            }
        }
        // no entry for the last played clip: the lookup below fails and -1 is returned
        if (!found) {
            index = -1;
        }
        try {
            // Example: with audioList [A, A, B] and A last played, index is 1 and get(1) is A
            // again, so index moves to 2 and B is returned.
            nextAudioId = audioList.get(index);
            while (lastPlayAudio == nextAudioId) {
                nextAudioId = audioList.get(++index);
            }
            return nextAudioId;

        } catch (Exception e) {

        }
        return nextAudioId;
    }

    /**
     * Single shared player; releasePlayer sets it to null, so a second release does nothing.
     */
    private static MediaPlayer mPlayer;

    private static void playAudio(Context context, int audioId) {
        try {
            Utils.logD("play audio");
            // lastPlayAudio is set before create, so it names this clip even if creation fails.
            lastPlayAudio = audioId;
            // MediaPlayer.create returns null when the clip cannot be prepared; the next call then
            // throws, and the catch only logs it.
            mPlayer = MediaPlayer.create(context, audioId);
            mPlayer.setVolume(100, 100);
            Utils.logD("set volume");
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released before the next clip is created, so only one
                    // is active at a time.
                    releasePlayer();
                    int nextAudioId = nextAudio();
                    // Playback chains only when a next clip exists and differs from the one just
                    // played; otherwise the queue is emptied, ending the sequence.
                    if (nextAudioId != -1 && getLastPlayAudio() != nextAudioId) {
                        playAudioClip(context, nextAudioId);
                    } else {
                        audioList.clear();
                    }
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            Utils.logD("Audio exception : " + e.toString());
        }
    }

    public static void releasePlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            Utils.logD("Audio Release exception : " + e.toString());
        }
    }

    /**
     * title and msg start as a fixed title and the raw payload. If the JSON lacks title or msg,
     * getString throws and the catch only prints it, so whatever was assigned before the throw is
     * kept.
     */
    private void sendNotification(String rsp, Context mCtx) {

        Utils.logD("rsp" + rsp);
        String title = "FingPay", msg = rsp;
        long when = System.currentTimeMillis();

        Intent in = new Intent(this, LoginScreen.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        try {

            JSONObject jObject = new JSONObject(rsp);
            title = jObject.getString("title");
            msg = jObject.getString("msg");

            in = new Intent(this, LoginScreen.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, in, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (notifManager == null) {
            notifManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel is created only once, and its user-visible name is the title of the
            // notification that first creates it.
            NotificationChannel mChannel = notifManager.getNotificationChannel("mychannel");
            if (mChannel == null) {
                mChannel = new NotificationChannel("mychannel", title, importance);
                mChannel.enableVibration(false);
                notifManager.createNotificationChannel(mChannel);

            }
            builder = new NotificationCompat.Builder(mCtx, "mychannel");

            builder.setContentTitle(title)
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background))
                    .setWhen(when)
                    .setSmallIcon(R.drawable.progress_logo)
                    .setPriority(Notification.PRIORITY_DEFAULT);


        } else {
            builder = new NotificationCompat.Builder(mCtx, "mychannel");

            Intent intent = new Intent(mCtx, LoginScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.progress_logo)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker("Accept your request");
        }
        Notification n = builder.build();
        // Setting defaults and FLAG_AUTO_CANCEL after build applies them to both branches and
        // overrides the builder's defaults.
        n.defaults = Notification.DEFAULT_ALL;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new one replaces any still shown.
        notificationManager.notify(0, n);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Utils.logD("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Utils.logD("Message data payload: " + remoteMessage.getData());
            // The data map becomes a JSON object string, so the title and msg keys sent in the
            // data payload fill the notification.
            sendNotification(new JSONObject(remoteMessage.getData()).toString(), this);

        }

        // A notification payload is only logged; no notification is built from it here.
        if (remoteMessage.getNotification() != null) {
            Utils.logD("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
