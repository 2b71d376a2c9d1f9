package com.obvoria.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;

/** A screen that opens with its title and nothing else (nothing in the app says more about it), or a subclass's layout under that title. */
public class PlainScreenActivity extends BaseActivity {

    private final int titleRes;
    private final int layoutRes;

    public PlainScreenActivity(int titleRes) {
        this(titleRes, R.layout.activity_plain_screen);
    }

    public PlainScreenActivity(int titleRes, int layoutRes) {
        this.titleRes = titleRes;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
    }
}
