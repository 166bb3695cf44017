/*
 * Wraps a start cell and an end cell, both UILabelLabelCell children, in one ConstraintLayout row.
 * inflate2 builds the row from its layout resource, and onFinishInflate then looks up the two
 * children. The setup methods pass each style or enabled setting to both cells so the pair looks
 * alike. Callers reach each child's title and content text views through the getters to fill them
 * or listen to them.
 */
package com.cymetix.supercodetrace.node;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercodecommonui.Cell.UILabelLabelCell;
import com.cymetix.supercodetrace.R;

public class TraceNodeItemSectionDateCell extends ConstraintLayout {
	
	public TraceNodeItemSectionDateCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private UILabelLabelCell m_starttime;
	private UILabelLabelCell m_endtime;
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		m_starttime = (UILabelLabelCell) findViewById(R.id.labelcell_start);
		m_endtime = (UILabelLabelCell) findViewById(R.id.labelcell_end);
	}

	public static TraceNodeItemSectionDateCell inflate2(Context context) {
		LayoutInflater li = LayoutInflater.from(context);
		// With a null parent the returned row carries no layout params from a container, and the
		// caller attaches it itself.
		return (TraceNodeItemSectionDateCell) li.inflate(R.layout.tracenode_item_sectiondate_cell,
				null);
	}
	
	
	/**
	 * Only the end cell receives this value; the start cell keeps what it had.
	 */
	public void setEndValue(Boolean b) {
		m_endtime.setValue(b);
	}

	
	public void setupMarginLeftRight(int v) {
		m_starttime.setupMarginLeftRight(v);
		m_endtime.setupMarginLeftRight(v);
	}
	
	
	public void setupSeparatorLineLeftMargin(int v) {
		m_starttime.setupSeparatorLineLeftMargin(v);
		m_endtime.setupSeparatorLineLeftMargin(v);
	}
	
	public void setEnabledAll(boolean b) {
		m_starttime.setCellEnabled(b);
		m_endtime.setCellEnabled(b);
	}
	
	public void setArrowIcon(int res) {
		m_starttime.setArrowIcon(res);
		m_endtime.setArrowIcon(res);
	}
	
	
	public View getStartDateView() {
		return m_starttime;
	}
	
	public View getEndDateView() {
		return m_endtime;
	}
	
	public TextView getStartTitleView() {
		return m_starttime.getTitleView();
	}
	
	public TextView getEndTitleView() {
		return m_endtime.getTitleView();
	}
	
	public TextView getStartContentView() {
		return m_starttime.getContentView();
	}
	
	public TextView getEndContentView() {
		return m_endtime.getContentView();
	}
	

}
