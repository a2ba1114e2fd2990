/*
 * Lets the user pick a plan type before entering home. One button per PlanType value is inflated
 * into the wrapper layout, and a tap stores that plan in SessionState, opens HomeActivity and
 * closes this screen.
 */
package com.milalor.tigopostpaid.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

public class DemoPlanActivity extends BaseActivity {

    @BindView(R.id.plan_buttons_wrapper)
    LinearLayout mButtonsWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_plan);
        // Binding has to follow setContentView; otherwise the required wrapper view cannot be
        // found when the buttons are added below.
        ButterKnife.bind(this);

        for(PlanType planType : PlanType.values()) {
            // Inflated with a null parent, so the XML root's layout params are dropped. The params
            // built next give full width, wrapped height and a 40-pixel top gap between buttons.
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.demo_plan_button, null);
            button.setText(planType.planName());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 40, 0, 0);
            button.setLayoutParams(lp);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlan(planType);
                }
            });
            mButtonsWrapper.addView(button);
        }
    }

    private void selectPlan(PlanType planType) {
        // The plan is stored before HomeActivity starts, so it is in place when home opens. finish
        // takes the picker off the back stack.
        SessionState.setPlanType(planType);

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
