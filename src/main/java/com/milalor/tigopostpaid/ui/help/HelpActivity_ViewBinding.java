/*
 * Connects HelpActivity's two button fields and four click handlers to views in an inflated
 * layout, and undoes that on unbind. The constructor finds each required view and casts the two
 * that back fields to TextView. It keeps every view in a field and sets a debouncing listener that
 * forwards clicks to the matching activity method. unbind clears the activity's fields and the
 * listeners on that same set of views.
 */
package com.milalor.tigopostpaid.ui.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view2131296436;

  private View view2131296462;

  private View view2131296446;

  private View view2131296613;

  /**
   * Utils.findRequiredView throws if an id is missing from source, so the layout must contain all
   * four ids.
   */
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'mChatButton' and method 'startChat'");
    target.mChatButton = Utils.castView(view, R.id.chat_btn, "field 'mChatButton'", TextView.class);
    view2131296436 = view;
    // The debouncing listener drops further clicks until its reset is posted after one fires, so a
    // quick double tap starts only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_btn, "field 'mContactUsButton' and method 'startContactUs'");
    target.mContactUsButton = Utils.castView(view, R.id.contact_us_btn, "field 'mContactUsButton'", TextView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeActivity'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn, "method 'startHelp'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelp();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Must run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatButton = null;
    target.mContactUsButton = null;

    // Removing the listeners drops their references to the activity so that it can be released.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
