/*
 * Inflates the viplist layout into the container without attaching it, and returns it as the
 * fragment's entire UI.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymetix.supercode.R;

public class VipDetailFragment extends BaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_viplist,container,false);
	}
	
	
}
