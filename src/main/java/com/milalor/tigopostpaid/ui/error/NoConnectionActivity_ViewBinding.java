/*
 * Butter Knife binding for NoConnectionActivity. It looks up the activity's ten view fields under
 * the given root. It attaches click listeners that call toggleQuestion for the four questions and
 * refreshClicked for the refresh button. It keeps those five clickable views so that unbind can
 * detach their listeners. unbind nulls the activity's fields, removes the listeners, and may run
 * only once.
 */
package com.milalor.tigopostpaid.ui.error;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class NoConnectionActivity_ViewBinding implements Unbinder {
  private NoConnectionActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; the refresh button has no
   * matching field on the activity.
   */
  private View question1View;
  private View question2View;
  private View question3View;
  private View question4View;
  private View refreshButton;

  public NoConnectionActivity_ViewBinding(final NoConnectionActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a lookup and a listener.
    View view;
    target.mQuestion1Answer = Utils.findRequiredViewAsType(source, R.id.q1_answer, "field 'mQuestion1Answer'", LinearLayout.class);
    target.mQuestion2Answer = Utils.findRequiredViewAsType(source, R.id.q2_answer, "field 'mQuestion2Answer'", LinearLayout.class);
    target.mQuestion3Answer = Utils.findRequiredViewAsType(source, R.id.q3_answer, "field 'mQuestion3Answer'", LinearLayout.class);
    target.mQuestion4Answer = Utils.findRequiredViewAsType(source, R.id.q4_answer, "field 'mQuestion4Answer'", LinearLayout.class);
    // Splitting the lookup from the cast lets one view get both its field and a listener. The
    // message names both, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.question_1, "field 'mQuestion1' and method 'toggleQuestion'");
    target.mQuestion1 = Utils.castView(view, R.id.question_1, "field 'mQuestion1'", TextView.class);
    question1View = view;
    // DebouncingOnClickListener skips a click that comes right after an earlier one, so a quick
    // double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is cast back to TextView to match toggleQuestion's parameter; a view of
        // any other type makes the cast throw.
        target.toggleQuestion(Utils.castParam(p0, "doClick", 0, "toggleQuestion", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.question_2, "field 'mQuestion2' and method 'toggleQuestion'");
    target.mQuestion2 = Utils.castView(view, R.id.question_2, "field 'mQuestion2'", TextView.class);
    question2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleQuestion(Utils.castParam(p0, "doClick", 0, "toggleQuestion", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.question_3, "field 'mQuestion3' and method 'toggleQuestion'");
    target.mQuestion3 = Utils.castView(view, R.id.question_3, "field 'mQuestion3'", TextView.class);
    question3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleQuestion(Utils.castParam(p0, "doClick", 0, "toggleQuestion", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.question_4, "field 'mQuestion4' and method 'toggleQuestion'");
    target.mQuestion4 = Utils.castView(view, R.id.question_4, "field 'mQuestion4'", TextView.class);
    question4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleQuestion(Utils.castParam(p0, "doClick", 0, "toggleQuestion", 0, TextView.class));
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.no_connection_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mRefreshProgress = Utils.findRequiredViewAsType(source, R.id.refresh_progress, "field 'mRefreshProgress'", ProgressBar.class);
    // Only a listener is bound here, so the lookup just requires the view to exist, with no cast.
    view = Utils.findRequiredView(source, R.id.no_network_refresh_button, "method 'refreshClicked'");
    refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoConnectionActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestion1Answer = null;
    target.mQuestion2Answer = null;
    target.mQuestion3Answer = null;
    target.mQuestion4Answer = null;
    target.mQuestion1 = null;
    target.mQuestion2 = null;
    target.mQuestion3 = null;
    target.mQuestion4 = null;
    target.mScrollView = null;
    target.mRefreshProgress = null;

    // Removing the listeners stops later taps from calling into an activity whose view fields are
    // now null.
    question1View.setOnClickListener(null);
    question1View = null;
    question2View.setOnClickListener(null);
    question2View = null;
    question3View.setOnClickListener(null);
    question3View = null;
    question4View.setOnClickListener(null);
    question4View = null;
    refreshButton.setOnClickListener(null);
    refreshButton = null;
  }
}
