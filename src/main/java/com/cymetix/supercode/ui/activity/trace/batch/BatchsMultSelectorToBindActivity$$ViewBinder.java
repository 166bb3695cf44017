/*
 * Attaches the batch list, the selected-count label and the select-all label from the layout to
 * the matching fields of BatchsMultSelectorToBindActivity, and clears them on unbind. Each lookup
 * is for a required view, so a layout that lacks any of the three ids fails during bind.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class BatchsMultSelectorToBindActivity$$ViewBinder<T extends BatchsMultSelectorToBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.textview_total, "field 'm_textViewSelectedNum'");
    target.m_textViewSelectedNum = finder.castView(view, R.id.textview_total, "field 'm_textViewSelectedNum'");
    view = finder.findRequiredView(source, R.id.textview_select_all, "field 'm_btnSelectAll'");
    target.m_btnSelectAll = finder.castView(view, R.id.textview_select_all, "field 'm_btnSelectAll'");
  }

  /**
   * Drops all three view references so the activity no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRvList = null;
    target.m_textViewSelectedNum = null;
    target.m_btnSelectAll = null;
  }
}
