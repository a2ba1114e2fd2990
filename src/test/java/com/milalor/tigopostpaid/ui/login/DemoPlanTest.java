/*
 * Starts the plan picker directly and checks that it shows a title followed by one button per
 * PlanType. Tapping the last button stores that plan in SessionState, and HomeActivity opens
 * afterwards. No backend is started.
 */
package com.milalor.tigopostpaid.ui.login;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The picker sits behind the demo build-type gate in LoginActivity: started here directly. */
@RunWith(RobolectricTestRunner.class)
public class DemoPlanTest {

    @Test
    public void pickedPlanBecomesTheSessionsPlanThenHomeOpens() {
        AppDriver app = new AppDriver();
        DemoPlanActivity demo = app.launch(new Intent(RuntimeEnvironment.getApplication(), DemoPlanActivity.class));
        LinearLayout buttons = demo.findViewById(R.id.plan_buttons_wrapper);
        PlanType[] plans = PlanType.values();
        assertEquals(plans.length + 1, buttons.getChildCount()); // the title, then one button per plan
        // Child index plans.length is the last button because index 0 is the title: with three
        // plan types, the buttons are children 1 to 3.
        TextView last = (TextView) buttons.getChildAt(plans.length);
        assertEquals(plans[plans.length - 1].planName(), last.getText().toString());

        last.performClick();
        // Checked before any looper run, so the plan must be stored by the click itself; only
        // opening home needs the 3 s run.
        assertSame(plans[plans.length - 1], SessionState.getPlanType());
        assertNotNull(app.runUntilScreen(HomeActivity.class, 3000));
    }
}
