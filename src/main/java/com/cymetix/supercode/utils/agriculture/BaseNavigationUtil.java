/*
 * Sets up a navigation bar's title, back button and two right-hand image buttons in the Activity
 * passed to initNavigation, which must come first. Every lookup goes through
 * BaseNavigationTwo.find, which tries alternate ids in turn. The static config is shared with
 * BaseNavigationTwo.
 */
package com.cymetix.supercode.utils.agriculture;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetix.supercode.R;

/** The farm screens' navigation bar: back, title, and two image buttons (save or finish, and records). */
public class BaseNavigationUtil {

    private Activity activity;

    public void initNavigation(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        ((TextView) find(R.id.navigation_title)).setText(title);
    }

    public void configBackButton(View.OnClickListener l) {
        find(R.id.navigation_btn_return).setOnClickListener(l);
    }

    public void configAddImage(int image, View.OnClickListener l) {
        // The same view that hidAdd hides; configuring it again shows it.
        config(find(R.id.navigation_btn_confirm, R.id.navigation_rightsecond), image, l);
    }

    public void configRecordImage(int image, View.OnClickListener l) {
        config(find(R.id.navigation_add, R.id.navigation_rightfirst), image, l);
    }

    public void hidAdd() {
        find(R.id.navigation_btn_confirm, R.id.navigation_rightsecond).setVisibility(View.GONE);
    }

    public void hidRecord() {
        find(R.id.navigation_add, R.id.navigation_rightfirst).setVisibility(View.GONE);
    }

    static void config(View view, int image, View.OnClickListener l) {
        ((ImageView) view).setImageResource(image);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(l);
    }

    // the first of the views the screen's layout has
    private View find(int... ids) {
        return BaseNavigationTwo.find(activity, ids);
    }
}
