/*
 * Inflates the common web view layout once, looks up its toolbar and WebView by id, and keeps them
 * with the root in final fields so callers reach the views without repeated lookups. The toolbar
 * gets its own small binding whose root is the toolbar itself.
 */
package com.obvoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obvoria.R;

/** View binding of res/layout/activity_common_webview.xml (written in the generated style). */
public final class ActivityCommonWebviewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewToolbarBinding includeViewToolbar;

    @NonNull
    public final WebView webView;

    private ActivityCommonWebviewBinding(@NonNull LinearLayout rootView, @NonNull ViewToolbarBinding includeViewToolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.includeViewToolbar = includeViewToolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached here and the caller must attach it.
        View root = inflater.inflate(R.layout.activity_common_webview, null, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // The casts assume the root is a LinearLayout and webView is a WebView; a view of another
        // type throws ClassCastException here.
        return new ActivityCommonWebviewBinding((LinearLayout) root, new ViewToolbarBinding(toolbar), (WebView) root.findViewById(R.id.webView));
    }

    /** View binding of the included res/layout/view_toolbar.xml. */
    public static final class ViewToolbarBinding implements ViewBinding {

        @NonNull
        public final Toolbar toolbar;

        /**
         * Package-private, so only inflate creates it.
         */
        ViewToolbarBinding(@NonNull Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        @NonNull
        public Toolbar getRoot() {
            return toolbar;
        }
    }
}
