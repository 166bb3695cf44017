package com.cymetix.supercode;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test; README's start command runs it): the Application, then the launcher activity of the
 * manifest, following each screen it opens and printing its class and visible texts. On the login screen it logs in as
 * the backend stand-in's user given by -Dstart.user/-Dstart.password (default admin / 123456). Then it runs the steps of
 * -Dstart.steps (';'-separated: tap:TEXT or tap:#ID, hold:TEXT, type:HINT-OR-LABEL=VALUE ({sms}: the code last texted),
 * scan:CODE, swipe:X1,Y1,X2,Y2, open:CLASS KEY=VALUE..., js:METHOD(ARGUMENTS), back) on the screen in front, printing the
 * screen each leads to; a step that finds nothing ends the start with a failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Start.HandsOverACopy.class, Start.KeepsHistory.class})
public class Start {

    /** Android hands a started screen a copy of the Intent, its extras parcelled as the screen is started, not the starter's objects. */
    @Implements(Instrumentation.class)
    public static class HandsOverACopy extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                Intent intent, int requestCode, Bundle options) {
            // The started screen gets a parcelled copy, as on a device. Extras changed by the
            // starter after startActivity never reach it, and an extra that cannot be parcelled
            // fails here. The parcel is recycled only after createFromParcel has read it.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return super.execStartActivity(who, contextThread, token, target, copy, requestCode, options);
        }
    }

    /** A WebView keeps each page it loads by its address in its history and, after loadUrl returns, tells the clients
     * set by then that the page started, progressed and finished loading. A javascript: call runs in the page shown
     * (the scripts run in it are kept) and adds no entry; going back loads the entry before again. */
    @Implements(WebView.class)
    public static class KeepsHistory extends org.robolectric.shadows.ShadowWebView {
        /**
         * A copy-on-write list lets printTexts iterate over a snapshot, so an add during printing
         * does not throw.
         */
        final List<String> scripts = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, java.util.Map<String, String> headers) {
            // A javascript: call stays on the page shown. It gets no history entry and no load
            // callbacks.
            if (url.startsWith("javascript:")) {
                scripts.add(url.substring("javascript:".length()));
                return;
            }
            // These callbacks are posted before the load, but they only run when the main looper
            // next idles. By then the URL is set and the history entry is pushed.
            performSuccessfulPageLoadClientCallbacks(); // posted to the main looper
            super.loadUrl(url, headers);
            pushEntryToHistory(url);
            scripts.clear();
        }

        @Implementation
        @Override
        protected void goBack() {
            if (canGoBack()) {
                super.goBack();
                // After super.goBack, getUrl is the entry before. Calling super.loadUrl reloads it
                // without pushing a new history entry and without posting the load callbacks
                // again.
                super.loadUrl(getUrl(), null);
                scripts.clear();
            }
        }
    }

    // the screens as Android stacks them, with the request code each was started for (-1: none)
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    // Each entry lines up with screens at the same index. The two lists are always added to and
    // removed from together.
    private final List<Integer> requestCodes = new ArrayList<>();
    private BackendServer server;
    // the codes texted to the phone (by mobile) and the last one
    private final java.util.Map<String, String> texted = new java.util.HashMap<>();
    private String lastTexted = "";

    @Test
    public void start() throws Exception {
        server = BackendServer.startAsProxy();
        HostCamera.install();
        HostBluetooth.install();
        HostLocation.install();
        // This must run before any js: step, because script posts to this thread's looper.
        javaBridge.start();
        Context app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for (location, storage, ...), as with the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        System.out.println("Application: " + app.getClass().getName() + ", backend stand-in on 127.0.0.1:" + server.getPort());
        // -Dstart.launch starts another screen as the launcher (the older version's own start: com.cymetix.supercode.LaunchActivity)
        String launch = System.getProperty("start.launch");
        // -1 means no result is delivered to a starter.
        open(launch == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : new Intent().setClassName(app, launch), -1);
        settle();
        Activity activity = front();
        if (activity.findViewById(R.id.btn_login) != null) {
            ((EditText) activity.findViewById(R.id.et_login_name)).setText(System.getProperty("start.user", "admin"));
            ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(System.getProperty("start.password", "123456"));
            System.out.println("-- click 登录");
            activity.findViewById(R.id.btn_login).performClick();
            settle();
        }
        String steps = System.getProperty("start.steps", "");
        // "".split(";") gives one empty step, so an empty property means no steps.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("-- " + step);
            if (!run(step.trim())) {
                System.out.println("   step found nothing: " + step);
                // The server is stopped before the throw, so its port is freed.
                server.stop();
                throw new AssertionError("step found nothing: " + step);
            }
            settle();
        }
        savePng(front());
        server.stop();
    }

    private Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    // the Intent's flags are honoured as ActivityManager does: NEW_TASK | CLEAR_TASK closes every screen behind the new
    // one; CLEAR_TOP closes the screens above the last one of that class, which then takes the Intent (SINGLE_TOP, as a
    // screen of that class on top does) or is closed and started again
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        int flags = intent.getFlags();
        int found = screens.size() - 1;
        // The search goes from the top down. It skips screens already finishing and matches only
        // by class name.
        while (found >= 0 && (screens.get(found).get().isFinishing() || !screens.get(found).get().getClass().getName().equals(intent.getComponent().getClassName()))) {
            found--;
        }
        // CLEAR_TASK counts only together with NEW_TASK.
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        boolean clearTop = found >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // The first screen to finish depends on the flags: 0 for CLEAR_TASK, found + 1 for
        // CLEAR_TOP, otherwise size (nothing finishes). For example, with screens A B C D and
        // CLEAR_TOP for B, found is 1 and C and D finish. Finished screens stay in the list until
        // settle removes them.
        for (int k = clearTask ? 0 : clearTop ? found + 1 : screens.size(); k < screens.size(); k++) {
            screens.get(k).get().finish();
        }
        // A screen is reused only when it is the top one, or when CLEAR_TOP has just made it the
        // top one. It takes the Intent through newIntent, and no request code is recorded because
        // nothing is added.
        if (!clearTask && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && found >= 0 && (clearTop || found == screens.size() - 1)) {
            screens.get(found).newIntent(intent);
            return;
        }
        if (clearTop) {
            // Without SINGLE_TOP, the matched screen itself finishes too, and a new instance
            // replaces it.
            screens.get(found).get().finish();
        }
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause();
        }
        screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        requestCodes.add(requestCode);
    }

    // runs the main looper as time passes (network answers arrive on other threads, delayed posts come due), opening the
    // screens started and closing the finished ones, until nothing has changed for 1 s (3 s when nothing changes at
    // all); then prints the texts the phone received and the screen in front
    private void settle() throws Exception {
        int quiet = 0;
        boolean changed = false;
        // The loop stops after 20 quiet rounds of 50 ms (1 s) once something changed, and after 60
        // rounds (3 s) otherwise. It stops after 100 rounds in all, so at most 5 s of looper time
        // passes.
        for (int i = 0; i < 100 && quiet < (changed ? 20 : 60); i++) {
            // idleFor moves the clock forward by 50 ms, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            scroll(front().getWindow().getDecorView());
            ShadowActivity.IntentForResult next = shadowOf(front()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                // The screen being left is printed before the new one opens, unless it was already
                // printed.
                if (front() != printed) {
                    print(front());
                }
                open(next.intent, next.requestCode);
                changed = true;
                quiet = 0;
                // The next round starts at once, with no sleep, after a change.
                continue;
            }
            Intent picked = next == null ? null : HostCamera.pickPicture(next.intent);
            if (next != null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                // the device's camera app takes a picture into the file asked for
                shadowOf(front()).callOnActivityResult(next.requestCode, HostCamera.takePicture(next.intent), null);
            } else if (picked != null) {
                // the device's gallery hands back one of its photos
                shadowOf(front()).callOnActivityResult(next.requestCode, Activity.RESULT_OK, picked);
            } else if (next != null) {
                // An Intent with no component, other than the camera or gallery, is only reported.
                System.out.println("   opens " + next.intent);
            }
            // a screen that finished behind the one in front hands its result to the screen that started it
            for (int k = screens.size() - 2; k >= 0; k--) {
                if (screens.get(k).get().isFinishing()) {
                    Activity done = screens.remove(k).destroy().get();
                    int requestCode = requestCodes.remove(k);
                    if (requestCode >= 0 && k > 0) {
                        shadowOf(screens.get(k - 1).get()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                }
            }
            // The last screen is never removed, so front() always has a screen. Its teardown runs
            // pause, stop, destroy in that order. The result is delivered before the screen below
            // resumes.
            if (front().isFinishing() && screens.size() > 1) {
                Activity done = front();
                screens.remove(screens.size() - 1).pause().stop().destroy();
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                if (requestCode >= 0) {
                    shadowOf(front()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                screens.get(screens.size() - 1).resume();
                changed = true;
                quiet = 0;
                continue;
            }
            quiet++;
            // A real sleep, taken only on quiet rounds, gives the network threads time to answer.
            Thread.sleep(50);
        }
        printTexted();
        print(front());
    }

    // as drawing the screen does each frame, the views scrolling on their own (a pager's smooth scroll to a tab's page)
    // move on with the clock
    private static void scroll(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // the codes the stand-in has texted since (a user reads them on the phone)
    private void printTexted() {
        com.alibaba.fastjson.JSONObject codes = server.getData().getJSONObject("OldVersion").getJSONObject("SmsCodes");
        for (String mobile : codes.keySet()) {
            String code = codes.getJSONObject(mobile).getString("Code");
            // put returns the code held before. Only a new or changed code is printed, and it
            // becomes lastTexted (the last one in keySet order).
            if (!code.equals(texted.put(mobile, code))) {
                System.out.println("   [sms] to " + mobile + ": " + code);
                lastTexted = code;
            }
        }
    }

    private boolean run(String step) throws Exception {
        int colon = step.indexOf(':');
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The step's target order is: a showing popup, else a showing dialog, else the screen in
        // front.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        root = popup != null && popup.isShowing() ? popup.getContentView() : root;
        if (step.equals("back")) {
            // the Back key, pressed and released
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                // Back goes to a showing dialog, otherwise to the screen. A popup never receives
                // it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dispatchKeyEvent(key);
                } else {
                    front().dispatchKeyEvent(key);
                }
            }
            return true;
        }
        if (step.startsWith("scan:")) {
            // only a scanner in front (its preview surface) sees the code
            if (HostCamera.surfaceView(front().getWindow().getDecorView()) == null) {
                return false;
            }
            HostCamera.show(front(), arg);
            return true;
        }
        if (step.startsWith("open:")) {
            // a screen started over the one in front with string extras, as `am start -n CLASS --es KEY VALUE` does
            String[] words = arg.trim().split(" +");
            Intent intent = new Intent().setClassName(front(), words[0]);
            for (int i = 1; i < words.length; i++) {
                intent.putExtra(words[i].substring(0, words[i].indexOf('=')), words[i].substring(words[i].indexOf('=') + 1));
            }
            // Started with no request code, so settle opens it with -1.
            front().startActivity(intent);
            return true;
        }
        if (step.startsWith("js:")) {
            return script(front().getWindow().getDecorView(), arg);
        }
        if (step.startsWith("swipe:")) {
            // a finger drawn across the screen from (x1, y1) to (x2, y2), in the screen's pixels
            String[] at = arg.split(",");
            float x1 = Float.parseFloat(at[0].trim()), y1 = Float.parseFloat(at[1].trim());
            float x2 = Float.parseFloat(at[2].trim()), y2 = Float.parseFloat(at[3].trim());
            long now = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
            // Ten moves, 20 ms apart, then the up at 220 ms. For example, from (100,500) to
            // (100,100), each move goes 40 px up. The event times are set, not waited out.
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE,
                        x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
            return true;
        }
        if (step.startsWith("hold:")) {
            return hold(root, arg);
        }
        // A type: step with no '=' falls through and fails. The label ends at the first '=', and
        // the value may contain more. Before any text arrives, {sms} becomes "".
        if (step.startsWith("type:") && arg.contains("=")) {
            String label = arg.substring(0, arg.indexOf('='));
            EditText input = input(root, label);
            if (input != null) {
                // the user touches the input, which takes the focus, and types
                input.requestFocus();
                // This makes front().getCurrentFocus() return the input, as a real touch would.
                shadowOf(front()).setCurrentFocus(input);
                input.setText(arg.substring(arg.indexOf('=') + 1).replace("{sms}", lastTexted));
            }
            return input != null;
        }
        // An unknown step returns false, which ends the start.
        return step.startsWith("tap:") && tap(root, arg);
    }

    /** Clicks the view showing the text (or its description), or its nearest clickable parent or list row. */
    static boolean tap(View root, String text) {
        // of the views showing the text (a title may show a button's text too), the first one that can be clicked
        List<View> shown = new ArrayList<>();
        if (text.startsWith("#")) {
            // a view without text, by its resource id
            View byId = root.findViewById(root.getResources().getIdentifier(text.substring(1), "id", root.getContext().getPackageName()));
            if (byId != null && byId.isShown()) {
                shown.add(byId);
            }
        } else {
            withText(root, text, shown);
        }
        // List.sort is stable, and false sorts before true. Views on the page shown come first,
        // and tree order is kept otherwise.
        shown.sort(java.util.Comparator.comparing(Start::offPage)); // the pager's page on screen first
        for (View match : shown) {
            // The walk stops at the first clickable ancestor or list row of a match. A later match
            // is tried only when this chain has neither.
            for (View view = match; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.isClickable()) {
                    // a radio button's click checks it (its group's listener answers) though it has no click listener
                    return view.performClick() || view instanceof android.widget.CompoundButton;
                }
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    return list.performItemClick(view, position, list.getItemIdAtPosition(position));
                }
            }
        }
        // nothing clickable around it (a view that listens to touches): touch the screen there
        return !shown.isEmpty() && touch(root, shown.get(0));
    }

    /** Long-presses the view showing the text: its nearest long-clickable parent, or its list row. */
    static boolean hold(View root, String text) {
        // Only the first match in tree order is used, with no off-page sorting.
        for (View view = withText(root, text); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isLongClickable()) {
                return view.performLongClick();
            }
            // The list's long-click listener is called directly. A list without one is passed by.
            if (view.getParent() instanceof AdapterView && ((AdapterView<?>) view.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    // the web engine's bridge thread, which keeps running with its own Looper: a bridge method may toast or make a Handler
    // or a Dialog there, and a request's handler made there answers there
    private static final android.os.HandlerThread javaBridge = new android.os.HandlerThread("JavaBridge");

    // the page's script calls METHOD(ARGUMENTS) of the JS bridge of the page in front, on the web engine's bridge thread
    // as a WebView does
    private static boolean script(View root, String call) throws Exception {
        WebView page = webView(root);
        if (page == null || !call.contains("(") || !call.endsWith(")")) {
            return false;
        }
        String name = call.substring(0, call.indexOf('(')).trim();
        // "app.bridge.pay" becomes "pay".
        name = name.substring(name.lastIndexOf('.') + 1);
        // its arguments are JS literals: a JSON array's items (fastjson takes 'single-quoted' strings too)
        com.alibaba.fastjson.JSONArray args = com.alibaba.fastjson.JSON.parseArray("[" + call.substring(call.indexOf('(') + 1, call.length() - 1) + "]");
        // This is the map filled by addJavascriptInterface. Bridges are searched in map order, and
        // the first method whose name and argument count match is called.
        java.util.Map<String, Object> bridges = org.robolectric.util.ReflectionHelpers.getField(shadowOf(page), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        // fastjson converts each item to the parameter's type.
                        values[i] = args.getObject(i, method.getParameterTypes()[i]);
                    }
                    // A public method of a non-public class still needs this for invoke to work.
                    method.setAccessible(true);
                    java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(() -> method.invoke(bridge, values));
                    new android.os.Handler(javaBridge.getLooper()).post(task);
                    try {
                        // This blocks the test thread until the method returns. What the method
                        // posts to the main looper runs in the next settle.
                        task.get();
                    } catch (java.util.concurrent.ExecutionException e) {
                        throw new RuntimeException("the bridge's " + name + " failed", e.getCause());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // a view on a page of a pager that is not the page shown
    private static boolean offPage(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            // A page is shown when its left edge equals the pager's scrollX. For example, the
            // second page of a 1080 px pager is shown at scrollX 1080.
            if (v.getParent() instanceof android.support.v4.view.ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX()) {
                return true;
            }
        }
        return false;
    }

    private static void withText(View view, String text, List<View> into) {
        if (!view.isShown()) {
            return;
        }
        // && binds tighter than ||, so the description test applies to every view, not only to
        // TextViews.
        if (view instanceof TextView && text.equals(shown((TextView) view)) || text.equals(String.valueOf(view.getContentDescription()))) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, into);
            }
        }
    }

    private static boolean touch(View root, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        // This is the centre of the view, measured from the root's window position.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        boolean down = root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up is sent even when the down was not handled. Either being handled counts.
        return root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0)) || down;
    }

    static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(shown((TextView) view)) || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // a text view's text, or its hint while it is empty
    private static String shown(TextView view) {
        String text = view.getText().toString().trim();
        // The text is trimmed, but the hint is not.
        return text.isEmpty() && view.getHint() != null ? view.getHint().toString() : text;
    }

    // the input with that hint, or the first input beside the label with that text
    private static EditText input(View root, String label) {
        // A hint match anywhere wins. Otherwise, the nearest ancestor of the label that contains a
        // shown input gives its first one in tree order.
        EditText byHint = firstInput(root, label);
        if (byHint != null) {
            return byHint;
        }
        for (View view = withText(root, label); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            EditText beside = firstInput(view, null);
            if (beside != null) {
                return beside;
            }
        }
        return null;
    }

    private static EditText firstInput(View view, String hint) {
        if (!view.isShown()) {
            return null;
        }
        // A null hint matches any shown input. A given hint is compared untrimmed.
        if (view instanceof EditText && (hint == null || hint.equals(String.valueOf(((EditText) view).getHint())))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstInput(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity printed;

    private void print(Activity activity) {
        printed = activity;
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "     ");
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("   [popup]");
            printTexts(popup.getContentView(), "     ");
        }
        printToast();
    }

    private static void printToast() {
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
            // Resetting prints each toast only once.
            ShadowToast.reset();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println(indent + (view instanceof EditText ? "[input] " : "") + text.replace("\n", "\n" + indent));
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[icon] " + view.getContentDescription());
        } else if (view instanceof WebView) {
            org.robolectric.shadows.ShadowWebView page = shadowOf((WebView) view);
            printPage(page.getLastLoadedUrl(), page.getLastLoadDataWithBaseURL() != null ? page.getLastLoadDataWithBaseURL().data
                    : page.getLastLoadData() != null ? page.getLastLoadData().data : null, indent);
            // The cast holds because KeepsHistory is the WebView shadow in @Config.
            for (String script : ((KeepsHistory) page).scripts) {
                System.out.println(indent + "  [js] " + script);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    // the page a web view shows, as its web engine would load it (through the device's proxy; a space in the address
    // sent as %20), or the HTML text it was given, and the text it shows
    private static void printPage(String url, String data, String indent) {
        System.out.println(indent + "[page] " + (url == null && data != null ? "(HTML text)" : url));
        // Nothing more is printed for an empty view or a non-http address. The HTML text is used
        // only when there is no address.
        if (url == null ? data == null : !url.startsWith("http")) {
            return;
        }
        try (java.util.Scanner in = url == null ? new java.util.Scanner(data)
                : new java.util.Scanner(new java.net.URL(new java.net.URI(url.replace(" ", "%20")).toASCIIString()).openStream(), "UTF-8")) {
            // The \A delimiter reads the whole stream as one token. An empty page gives "".
            String html = in.useDelimiter("\\A").hasNext() ? in.next() : "";
            // The regex .* does not cross line breaks, so a title spanning lines is kept.
            for (String line : html.replaceAll("<title>.*</title>", "").replaceAll("<(h1|p)>", "\n").replaceAll("<[^>]*>", "").split("\n")) {
                if (!line.trim().isEmpty()) {
                    System.out.println(indent + "  " + line.trim());
                }
            }
        } catch (Exception e) {
            // A failed load is printed, not thrown.
            System.out.println(indent + "  (page not loaded: " + e + ")");
        }
    }

    private static void savePng(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView();
            // createBitmap needs a width and height of at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory. If target is missing, writing fails
            // and the failure is printed below.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("last screen saved to " + file.getPath());
        } catch (Throwable e) {
            System.out.println("last screen not saved: " + e);
        }
    }
}
