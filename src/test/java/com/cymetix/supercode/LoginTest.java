/*
 * Drives the login screen through its online and offline buttons and checks where each attempt
 * leads. A good online login starts the main screen and stores the token and org name in
 * preferences. A failed attempt starts nothing and leaves a toast that names the cause. Offline
 * login is accepted only after an online login in the same test has succeeded, and only with that
 * login's password.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.MainOffActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J1: log in online and offline. */
public class LoginTest extends AppTestCase {

    @Test
    public void onlineLoginSavesTheUserAndOpensMain() throws Exception {
        Intent next = loginOnline("admin", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen must be asked to log in by token. When the extra is absent the fallback
        // 0 is read instead, so a missing flag fails the check unless needTokenLoginValue is
        // itself 0.
        assertEquals(LoginActivity.needTokenLoginValue, next.getIntExtra(LoginActivity.needTokenLoginExtra, 0));
        assertEquals("token-admin-0001", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "Token"));
        assertEquals("超级码示范企业", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "OrgName"));
    }

    @Test
    public void onlineLoginErrorsStayOnLogin() throws Exception {
        // A null intent means the login screen started nothing, so the user stays on it. The toast
        // is checked after each attempt, for a wrong password, an empty name and an empty password
        // in turn.
        assertNull(loginOnline("admin", "wrong"));
        assertEquals("用户名或密码错误", latestToast());
        assertNull(loginOnline("", "123456"));
        assertEquals("请输入用户名", latestToast());
        assertNull(loginOnline("admin", ""));
        assertEquals("请输入密码", latestToast());
    }

    @Test
    public void offlineLoginChecksTheLastOnlineLogin() throws Exception {
        // No online login has happened yet, so there is nothing to compare against and offline
        // login is refused.
        assertNull(loginOffline("admin", "123456"));
        assertEquals("请先进行在线登陆", latestToast());

        loginOnline("admin", "123456");
        // The online login just above set the stored credentials. A different password is refused,
        // and the right one then opens the offline main screen.
        assertNull(loginOffline("admin", "654321"));
        assertEquals("密码错误", latestToast());
        Intent next = loginOffline("admin", "123456");
        assertEquals(MainOffActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fills the same two fields as the online login but presses the offline button. Returns the
     * intent the screen started, or null when it stayed put.
     */
    private static Intent loginOffline(String name, String password) throws Exception {
        Activity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login_off);
        return nextStarted(login);
    }
}
