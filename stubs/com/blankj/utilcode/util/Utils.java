// Stand-in for blankj utilcode's Utils (not served by the registry): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the running Application. The app never calls an init method, so the Application is found
 * through the framework's current ActivityThread when it is asked for; from then on the activities
 * that start are tracked for {@link ActivityUtils#getTopActivity()}.
 */
public final class Utils {

    private static Application application;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<Activity>();

    private Utils() {
    }

    /** The running Application (looked up again each time, so a new process-wide Application is noticed). */
    public static synchronized Application getApp() {
        Application current = currentApplication();
        if (current != null && current != application) {
            application = current;
            synchronized (ACTIVITIES) {
                ACTIVITIES.clear();
            }
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        if (application == null) {
            throw new IllegalStateException("no running Application found");
        }
        return application;
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the started activities in order, the one most recently resumed last. */
    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private void moveToTop(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
            }
        }
    }
}
