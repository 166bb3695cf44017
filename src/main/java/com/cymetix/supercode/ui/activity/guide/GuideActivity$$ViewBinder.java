/*
 * Binds GuideActivity's pager and entry button from the inflated layout onto the activity's fields
 * and sends button taps to onClicks. unbind clears both fields so the activity stops referencing
 * the views.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class GuideActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.guide.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.vpGuide = finder.castView(view, R.id.vp_guide, "field 'vpGuide'");
    // One lookup serves both the field and the click handler. The cast fills btnGuide, and the
    // same view then gets a DebouncingOnClickListener, which drops repeat taps that arrive in
    // quick succession before they reach onClicks.
    view = finder.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onClicks'");
    target.btnGuide = finder.castView(view, R.id.btn_guide, "field 'btnGuide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClicks(
            clickedView
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.vpGuide = null;
    target.btnGuide = null;
  }
}
