/*
 * Finds and configures navigation bar views in the layout of the Activity passed to
 * initNavigation, which must be called first. The static find tries each id in turn and returns
 * the first view present, so one method serves layouts that name the same control differently. It
 * throws when none of the ids is present. BaseNavigationUtil shares find, and this class uses that
 * class's config.
 */
package com.cymetix.supercode.utils.agriculture;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetix.supercode.R;

/** The farm list screens' navigation bar: back, title, and a search bar that replaces the title. */
public class BaseNavigationTwo {

    private Activity activity;

    public void initNavigation(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        ((TextView) find(activity, R.id.navigation_title)).setText(title);
    }

    public void showTitle() {
        find(activity, R.id.navigation_title).setVisibility(View.VISIBLE);
    }

    public void configBackButton(View.OnClickListener l) {
        // Layouts use one of two ids for the back control, and whichever exists gets the listener.
        find(activity, R.id.navigation_back, R.id.iv_navi_cancel).setOnClickListener(l);
    }

    /** The button that opens the search bar. */
    public void configAddImage(int image, View.OnClickListener l) {
        BaseNavigationUtil.config(find(activity, R.id.navigation_title_right, R.id.ib_navi_search), image, l);
    }

    /** The search bar's search button. */
    public void Configsearchimage(View.OnClickListener l) {
        find(activity, R.id.navigation_search, R.id.ib_navi_sure).setOnClickListener(l);
    }

    /** The search bar's close button. */
    public void configcancle(View.OnClickListener l) {
        find(activity, R.id.search_layout_cancle, R.id.ib_navi_cannel).setOnClickListener(l);
    }

    public void hidother() {
        hidsearchview();
    }

    public void showsearchview() {
        // The search bar and the title swap visibility; hidsearchview reverses the swap.
        find(activity, R.id.navigation_search_layout).setVisibility(View.VISIBLE);
        find(activity, R.id.navigation_title).setVisibility(View.GONE);
    }

    public void hidsearchview() {
        find(activity, R.id.navigation_search_layout).setVisibility(View.GONE);
        find(activity, R.id.navigation_title).setVisibility(View.VISIBLE);
    }

    public String getkeyword() {
        // The text is trimmed, so a keyword made only of spaces comes back empty.
        return ((EditText) find(activity, R.id.navigation_keyword)).getText().toString().trim();
    }

    /**
     * Package-private so that BaseNavigationUtil can use the same lookup.
     */
    static View find(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // The message names only the first id, even when several were tried.
        throw new IllegalStateException("the layout has no navigation view " + ids[0]);
    }
}
