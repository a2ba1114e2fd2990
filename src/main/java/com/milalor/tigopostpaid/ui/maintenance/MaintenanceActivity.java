/*
 * Shows a fixed maintenance screen: on creation it runs the base activity setup and then sets the
 * maintenance layout as its content, with no further logic.
 */
package com.milalor.tigopostpaid.ui.maintenance;

import android.os.Bundle;

import com.milalor.tigopostpaid.ui.BaseActivity;

import hn.com.tigo.tigoapp.R;

public class MaintenanceActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_activity);
    }
}
