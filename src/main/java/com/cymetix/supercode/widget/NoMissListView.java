/*
 * A ListView that reports a height covering all its rows, so every item is laid out when it sits
 * inside a scroll container; the constructors only pass through to ListView.
 */
package com.cymetix.supercode.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 无遗漏ListView
 */
public class NoMissListView extends ListView{

	public NoMissListView(Context context) {
		super(context);
	}

	public NoMissListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(21)
	public NoMissListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public NoMissListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部内容展开，便于嵌套在滚动视图中
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can hold; AT_MOST lets the list take its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
