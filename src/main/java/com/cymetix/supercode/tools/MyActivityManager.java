/*
 * Keeps a process-wide, lazily created registry of live activities in insertion order. Activities
 * add and remove themselves, finishAllActivities finishes everything registered, and
 * getCaptureDeliveryListActivity finds the first CaptureDeliveryListActivity.
 */
package com.cymetix.supercode.tools;

import android.app.Activity;

import com.cymetix.supercode.ui.activity.CaptureDeliveryListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyActivityManager {
	private static MyActivityManager instance;
	private List<Activity> activities = new LinkedList<>();

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activity != null) {
			// Duplicates are allowed, and removeActivity removes only the first matching entry.
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}

	public void finishAllActivities() {
		// finish from a copy, since finishing may remove entries from the list
		List<Activity> copy = new ArrayList<>();
		for (Activity activity : activities) {
			// Each activity is printed to standard output before it is finished.
			System.out.println(activity.toString());
			copy.add(activity);
		}
		// The list is not cleared here, so entries leave it only through removeActivity.
		for (Activity activity : copy) {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public Activity getCaptureDeliveryListActivity() {
		Iterator<Activity> iterator = activities.iterator();
		Activity activity;
		while (iterator.hasNext()) {
			activity = iterator.next();
			// Returns the earliest registered match, or null when none is registered.
			if (activity instanceof CaptureDeliveryListActivity) {
				return activity;
			}
		}
		return null;
	}
}
