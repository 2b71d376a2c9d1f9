package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Plain screen: it opens with its title (the first commit says nothing more about it). */
public class CmsMahindraAgentScreen extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = new TextView(this);
        titleTv.setText(R.string.title_cms_mahindra_agent);
        setContentView(titleTv);
    }
}
