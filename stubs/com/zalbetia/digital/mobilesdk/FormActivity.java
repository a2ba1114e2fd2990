// Stand-in screen for the survey SDK's form (not served by any registry): shows the form id, the
// intercept flag and the custom parameters it was opened with.
package com.zalbetia.digital.mobilesdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FormActivity extends Activity {

    static final String EXTRA_TEXT = "zalbetia.form";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TEXT));
        setContentView(text);
    }
}
