package com.obvoria.matmfingpay;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;
import com.obvoria.activity.BaseActivity;

/**
 * The micro ATM transaction history screen: opens with its title.
 */
public class MATMICICITransHistoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_trans_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_matm_trans_history));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
