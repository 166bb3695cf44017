package com.cymetix.supercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for each test and drives screens as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    // Robolectric keeps static fields from test to test, while each test has a new Application: put back the
    // state a new app process would have
    private static final String[][] PROCESS_STATE = {
            {"com.cymetix.UserEntity", "sharedInstance"},
            {"com.cymetix.supercode.tools.function.FunctionTools", "instance"},
            {"com.cymetix.supercode.tools.UpdateTools", "instance"},
            {"com.cymetix.supercode.tools.CacheInfoManager", "instance"},
            {"com.cymetix.supercode.tools.OptionsPickerTools", "instance"},
            {"com.cymetix.supercode.tools.VipDataTools", "instance"},
            {"com.cymetix.supercode.net.response.GetLoginResponse", "mCtx"},
            {"com.cymetix.supercode.net.response.TokenLoginResponse", "mCtx"},
            {"com.cymetix.supercode.zxing.camera.CameraManager", "cameraManager"},
            {"com.cymetix.supercode.utils.SysProperty", "property"},
            {"com.cymetix.supercode.utils.JsonUtils", "instance"},
            {"com.dothantech.lpapi.LPAPI", "connection"},
            {"com.dothantech.lpapi.LPAPI", "printed"},
    };

    @Before
    public void startBackend() throws Exception {
        for (String[] field : PROCESS_STATE) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, Context.class.isAssignableFrom(f.getType()) ? RuntimeEnvironment.getApplication() : null);
        }
        server = BackendServer.startAsProxy();
        HostCamera.install();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (network answers arrive on other threads) until the condition holds, for up to 8 s. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 160; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the stand-in serves at the address. */
    protected static String page(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The page's script calls the method of the web view's JS bridge ("stub") with the JSON text. */
    protected static void bridge(android.webkit.WebView page, String method, String json) throws Exception {
        Object stub = shadowOf(page).getJavascriptInterface("stub");
        java.lang.reflect.Method m = stub.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(stub, json);
        idle();
    }

    /** Clicks the right button ("确定") of a dialog fragment shown under the tag. */
    protected static void confirm(android.support.v4.app.FragmentManager fm, String tag) {
        idle();
        ((android.support.v4.app.DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(R.id.btn_right).performClick();
    }

    /** Adds copies of the rows' row at the index, each with an id of its own under the key. */
    protected static void copies(com.alibaba.fastjson.JSONArray rows, int index, String idKey, int count) {
        for (int i = 0; i < count; i++) {
            com.alibaba.fastjson.JSONObject row = (com.alibaba.fastjson.JSONObject) rows.getJSONObject(index).clone();
            row.put(idKey, "X" + i);
            rows.add(row);
        }
    }

    /** The next screen the activity opens, waiting for network answers. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static String latestToast() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Logs in online on the login screen; returns the screen it opens (null when it stays). */
    protected static Intent loginOnline(String name, String password) throws Exception {
        Activity login = start(com.cymetix.supercode.ui.activity.LoginActivity.class, new Intent());
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login);
        return nextStarted(login);
    }
}
