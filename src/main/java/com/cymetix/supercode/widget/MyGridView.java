/*
 * A GridView that measures itself tall enough to show every item instead of scrolling.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet atts) {
	    super(context, atts);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    // 高度按全部内容展开，便于嵌套在滚动视图中
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

	    // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
	    // measure spec.
	    super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
