/*
 * Requests the latest notification on open and loads its image URL into the shared web-view layout
 * under the notification title. The URL is saved to preferences only when the answer parses and
 * holds a non-empty URL.
 */
package com.obvoria.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.apicall.APIManager;
import com.obvoria.databinding.ActivityCommonWebviewBinding;
import com.obvoria.gson.resp.NotificationInfo;
import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;

/** Shows the latest notification's image and stores its URL as seen, which turns the dashboard's bell back. */
public class NotificationActivity extends BaseActivity {

    public ActivityCommonWebviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeViewToolbar.toolbar.setTitle(getString(R.string.title_notification));
        setSupportActionBar(binding.includeViewToolbar.toolbar);

        // A local manager is enough here, because the listener captures binding rather than the
        // manager.
        APIManager notificationApiManager = new APIManager(this);
        notificationApiManager.setListner(new APIManager.onApiListener() {
            @Override
            public void onApiSuccess(int request, int statusCode, String response) {
                // Unlike the login listener, this callback does not catch a parse error.
                NotificationInfo notificationInfo = new Gson().fromJson(response, NotificationInfo.class);
                if (notificationInfo != null && Utils.isNotEmpty(notificationInfo.ImageURL)) {
                    binding.webView.loadUrl(notificationInfo.ImageURL);
                    PreferenceManager.putLastNotificationURL(notificationInfo.ImageURL);
                }
            }

            // A failure, or an answer without a URL, leaves the page blank and the stored URL
            // unchanged.
            @Override
            public void onApiFailure(int request, int statusCode, String response) {
            }

            @Override
            public void onApiFinish(int request, int statusCode, String response) {
            }
        });
        // The request is sent only after the listener is set, so its answer reaches the listener.
        notificationApiManager.getNotification(Constant.GET_NOTIFICATION);
    }
}
