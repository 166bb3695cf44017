/*
 * Checks the app's start path. The package's launch intent names SplashActivity, and the splash
 * starts LoginActivity and finishes itself. The login screen then shows its name and password
 * fields and both login buttons.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensLoginWithNameAndPasswordFields() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = start(SplashActivity.class, launch);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash must be finishing after it hands over, so it is not left on the back stack
        // under the login screen.
        assertTrue(splash.isFinishing());

        Activity login = start(LoginActivity.class, next);
        // isShown is true only when the view and every ancestor are visible and attached, so a
        // field hidden by a parent layout fails the check too.
        for (int id : new int[]{R.id.et_login_name, R.id.et_login_pwd, R.id.btn_login, R.id.btn_login_off}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }
}
