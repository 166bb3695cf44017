/*
 * Drives account screens through the AppTestCase helpers: logging in online against the test
 * server, starting screens, and reading the screen opened next or the latest toast. The tests
 * cover re-checking the saved token on the main screen, the update dialog, changing the password,
 * signing out from the personal centre tab, and switching online or signing out from the offline
 * home. Each test logs in first, which saves the token that later screens check.
 */
package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.ui.activity.LoginActivity;
import com.cymetix.supercode.ui.activity.MainActivity;
import com.cymetix.supercode.ui.activity.MainOffActivity;
import com.cymetix.supercode.ui.activity.mine.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1 token re-login, switch and sign out; J34 personal centre. */
public class AccountTest extends AppTestCase {

    @Test
    public void mainScreenRevalidatesTheSavedToken() throws Exception {
        // A fresh login stores a valid token, so the main screen opens nothing else and shows the
        // account's name.
        loginOnline("admin", "123456");
        Activity main = start(MainActivity.class, new Intent());
        assertNull(nextStarted(main));
        assertEquals("张管理", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());

        // With the saved token replaced by an unknown value, the main screen sends the user back
        // to login with a toast.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Token", "expired");
        main = start(MainActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("您的认证已过期，请重新登录认证", latestToast());
    }

    @Test
    public void mainScreenOffersOnlyANewerVersion() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        final DialogFragment[] update = new DialogFragment[1];
        final FragmentActivity activity = main;
        // The update dialog appears only after the version reply arrives, so the fragment manager
        // is polled for its tag.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                update[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("检查更新");
                return update[0] != null;
            }
        });
        TextView title = (TextView) update[0].getDialog().findViewById(R.id.tv_result);
        assertEquals("检测到新版本1.1.0", title.getText().toString());

        // With the server's latest version code lowered to 1, the test expects no update dialog.
        server.getData().getJSONObject("AppVersion").put("LastestVersionCode", 1);
        server.getData().getJSONObject("AppVersion").put("LastestVersion", "1.0");
        FragmentActivity same = start(MainActivity.class, loginOnline("admin", "123456"));
        // The condition is never true, so idleUntil runs all 160 rounds, about 8 s, giving the
        // version check time to answer before the dialog is asserted absent.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        assertEquals(null, same.getSupportFragmentManager().findFragmentByTag("检查更新"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndReturnsToLogin() throws Exception {
        loginOnline("admin", "123456");
        // A wrong old password keeps the screen and only shows a toast.
        assertEquals("原密码错误", changePassword("000000", "abcdef").second);
        Pair result = changePassword("123456", "abcdef");
        assertEquals(LoginActivity.class.getName(), result.first.getComponent().getClassName());
        // loginOnline returns null because the login screen stays open, meaning the old password
        // no longer works.
        assertNull(loginOnline("admin", "123456"));
        assertEquals(MainActivity.class.getName(), loginOnline("admin", "abcdef").getComponent().getClassName());
    }

    @Test
    public void signOutFromPersonalCentre() throws Exception {
        FragmentActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        // The workbench pager must have its adapter before the tab is switched.
        idleUntil(() -> ((ViewPager) main.findViewById(R.id.vp_work_top)).getAdapter() != null); // the workbench has loaded
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Lets the tab switch add the personal centre fragment before it is looked up by tag.
        idle();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("个人中心");
        my.getView().findViewById(R.id.btn_sign_out).performClick();
        // The sign-out confirmation is shown in the personal centre fragment's child manager, not
        // the activity's.
        confirm(my.getChildFragmentManager(), "退出");
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Signing out leaves an empty saved token.
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "Token"));
    }

    @Test
    public void offlineHomeSwitchesOnlineAndSignsOut() throws Exception {
        loginOnline("admin", "123456");
        Intent offline = new Intent().putExtra("username", "admin").putExtra("password", "123456");
        FragmentActivity home = start(MainOffActivity.class, offline);
        click(home, R.id.ll_switch);
        // The switch menu is a popup window, so it is reached through the application's latest
        // popup instead of the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_switch).performClick();
        confirm(home.getSupportFragmentManager(), "切换至在线");
        Intent next = nextStarted(home);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Going online from the offline home opens the main screen with the token-login flag set.
        assertEquals(LoginActivity.needTokenLoginValue, next.getIntExtra(LoginActivity.needTokenLoginExtra, 0));

        // A new offline home is started for the sign-out path, since the first one already left.
        home = start(MainOffActivity.class, offline);
        click(home, R.id.ll_switch);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sign_out).performClick();
        confirm(home.getSupportFragmentManager(), "退出");
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /**
     * Holds what a password change led to: the screen it opened (null if none) and the latest
     * toast.
     */
    private static final class Pair {
        Intent first;
        String second;
    }

    /**
     * The new password is typed twice, in both new-password fields. nextStarted and latestToast
     * each wait up to about 8 s for the answer.
     */
    private static Pair changePassword(String oldPassword, String newPassword) throws Exception {
        Activity screen = start(ModifyPasswordActivity.class, new Intent());
        type(screen, R.id.et_old_password, oldPassword);
        type(screen, R.id.et_new_password, newPassword);
        type(screen, R.id.et_new_password_again, newPassword);
        click(screen, R.id.btn_ok);
        Pair result = new Pair();
        result.first = nextStarted(screen);
        result.second = latestToast();
        return result;
    }
}
