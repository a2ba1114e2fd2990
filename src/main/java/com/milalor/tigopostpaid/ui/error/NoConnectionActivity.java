/*
 * Shows a help screen for lost connectivity, with four expandable questions and a refresh button.
 * Butter Knife binds the views and routes question taps to toggleQuestion and refresh taps to
 * refreshClicked. Each question toggles its answer panel and arrow icon, logging the question only
 * when it opens. Refresh waits one second, then closes the screen if the network is back.
 */
package com.milalor.tigopostpaid.ui.error;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.NetworkUtil;

import hn.com.tigo.tigoapp.R;

public class NoConnectionActivity extends BaseActivity {

    @BindView(R.id.question_1)
    TextView mQuestion1;
    @BindView(R.id.question_2)
    TextView mQuestion2;
    @BindView(R.id.question_3)
    TextView mQuestion3;
    @BindView(R.id.question_4)
    TextView mQuestion4;
    @BindView(R.id.q1_answer)
    LinearLayout mQuestion1Answer;
    @BindView(R.id.q2_answer)
    LinearLayout mQuestion2Answer;
    @BindView(R.id.q3_answer)
    LinearLayout mQuestion3Answer;
    @BindView(R.id.q4_answer)
    LinearLayout mQuestion4Answer;
    @BindView(R.id.no_connection_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.refresh_progress)
    ProgressBar mRefreshProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        ButterKnife.bind(this);

        setupQuestionArrows();
    }

    @Override
    public void onStart() {
        AnalyticsTracker.trackScreen("No Connection");
        super.onStart();
    }

    @OnClick({R.id.question_1, R.id.question_2, R.id.question_3, R.id.question_4})
    public void toggleQuestion(TextView question) {
        // Maps the tapped view's id to its answer panel and to the label logged for it; unlisted
        // ids are ignored.
        switch (question.getId()) {
            case R.id.question_1:
                toggleAnswer(mQuestion1Answer, question, "Mobile Data");
                break;
            case R.id.question_2:
                toggleAnswer(mQuestion2Answer, question, "Airplane Mode");
                break;
            case R.id.question_3:
                toggleAnswer(mQuestion3Answer, question, "No Signal");
                break;
            case R.id.question_4:
                toggleAnswer(mQuestion4Answer, question, "Configuration");
                break;
        }
    }

    @OnClick(R.id.no_network_refresh_button)
    public void refreshClicked() {
        mRefreshProgress.setVisibility(View.VISIBLE);
        // A no-argument Handler posts to the clicking thread's looper, which is the main thread,
        // so the view changes in run are allowed. Each click queues its own delayed check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshProgress.setVisibility(View.GONE);
                // If still offline, the spinner is hidden and the screen stays up for another try.
                if (NetworkUtil.isConnected()) {
                    finish();
                }
            }
        }, 1000);
    }

    private void setupQuestionArrows() {
        // Every question starts with the down arrow; toggleAnswer swaps it for the up arrow when
        // the panel opens.
        mQuestion1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        mQuestion2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        mQuestion3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        mQuestion4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
    }

    private void toggleAnswer(final LinearLayout answer, TextView question, String question_title) {
        // Any visibility other than GONE counts as open, so an INVISIBLE panel is closed on the
        // next tap.
        if (answer.getVisibility() == View.GONE) {
            AnalyticsTracker.trackNoConnectionFaq(question_title);
            answer.setVisibility(View.VISIBLE);
            question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);

            // Scroll the opened answer into view if it extends below the visible area
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (answer.getBottom() > mScrollView.getHeight()) {
                        mScrollView.scrollTo(0, answer.getTop());
                    }
                }
            }, 100);
        } else {
            answer.setVisibility(View.GONE);
            question.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        }
    }
}
