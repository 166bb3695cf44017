/*
 * Shows the exercise menu's points button and forwards its clicks, as the clicked view id, to a
 * listener set by the host. Clicks are ignored while no listener is set.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.OnFragmentListItemClickListener;

public class ExerciseListFragment extends BaseFragment implements
		View.OnClickListener {
	private Button btExerciseIntegral;
	private OnFragmentListItemClickListener onexelistitemclickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exercise_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btExerciseIntegral = (Button) view
				.findViewById(R.id.bt_exercise_integral);
		btExerciseIntegral.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (onexelistitemclickListener != null) {
			switch (v.getId()) {
			case R.id.bt_exercise_integral:
				onexelistitemclickListener.onFragmentListItemClick(v.getId());
				break;
			}
		}
	}

	public void setOnExeListItemClickListener(
			OnFragmentListItemClickListener listener) {
		this.onexelistitemclickListener = listener;
	}

	/**
	 * Exposes the points button's id so a listener can match the value passed to
	 * onFragmentListItemClick.
	 */
	public static final int INDEX_INTEGRAL = R.id.bt_exercise_integral;
}
