/*
 * Hosts the activities list in one container. When the list reports a click on its integral entry,
 * the activity swaps in the integral web page and puts the change on the back stack. The list
 * fragment is looked up by tag first, so a restored instance is reused rather than added twice.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cymetix.supercode.R;
import com.cymetix.supercode.fragment.ExerciseIntegralWapFragment;
import com.cymetix.supercode.fragment.ExerciseListFragment;

/** Activities (older version's home tile): the list of activities; its integral button opens the activity integral page. */
public class ExerciseActivity extends FragmentActivity implements OnFragmentListItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ExerciseListFragment list = (ExerciseListFragment) getSupportFragmentManager().findFragmentByTag("exercise_list");
        if (list == null) {
            list = new ExerciseListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_host, list, "exercise_list").commit();
        }
        // The listener is set on every create, because a fragment restored after recreation is a
        // new instance without it.
        list.setOnExeListItemClickListener(this);
    }

    @Override
    public void onFragmentListItemClick(int position) {
        if (position == ExerciseListFragment.INDEX_INTEGRAL) {
            // addToBackStack lets Back return to the list; all other positions do nothing.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_host, new ExerciseIntegralWapFragment())
                    .addToBackStack(null).commit();
        }
    }
}
