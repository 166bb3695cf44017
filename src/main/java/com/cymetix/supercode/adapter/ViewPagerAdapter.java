/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view for a position to
 * the pager and returns that view as the page key, which isViewFromObject matches by identity.
 * destroyItem removes the view again.
 */
package com.cymetix.supercode.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
      //界面列表
      private ArrayList<View> views;

      public ViewPagerAdapter (ArrayList<View> views){
          this.views = views;
      }

      //获得size
      @Override
      public int getCount() {
            // A null list counts as zero pages.
            return views != null ? views.size() : 0;
      }

      @Override
      public boolean isViewFromObject (View arg0, Object arg1) {
            return arg0 == arg1;
      }

      @Override
      public void destroyItem (View container, int position, Object object)
      {
            ((ViewPager) container).removeView(views.get(position));
      }

      @Override
      public Object instantiateItem (View container, int position)
      {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
      }

}
