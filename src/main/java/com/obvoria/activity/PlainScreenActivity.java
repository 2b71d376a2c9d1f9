package com.obvoria.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;

/** A screen that opens with its title and nothing else (nothing in the app says more about it). */
public class PlainScreenActivity extends BaseActivity {

    private final int titleRes;

    public PlainScreenActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
    }
}
