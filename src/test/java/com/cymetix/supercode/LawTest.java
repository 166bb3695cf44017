package com.cymetix.supercode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.ui.activity.law_enforcement.EditLawEnforcementActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.EnforcementDetailActivity;
import com.cymetix.supercode.ui.activity.law_enforcement.LawEnforcementListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J25 mobile patrols and J26-J30 the law space's records and training. */
public class LawTest extends AppTestCase {

    @Test
    public void patrolIsAddedListedOpenedAndDeleted() throws Exception {
        loginOnline("admin", "123456");
        LawEnforcementListActivity list = start(LawEnforcementListActivity.class, new Intent());
        View row = shown(list.getWindow().getDecorView(), "仓储环境巡查");
        click(list, R.id.btn_add);
        Intent addIntent = nextStarted(list);
        Activity edit = start(EditLawEnforcementActivity.class, addIntent);
        type(edit, R.id.textview_name, "冷库巡查");
        type(edit, R.id.textview_content, "冷库温度");
        pick(edit, "受检单位：", "示范门店");
        tap(edit.getWindow().getDecorView(), "巡查结果：");
        tap(sheet(), "没有问题");
        click(edit, R.id.btn_bottom);
        idleUntil(() -> edit.isFinishing());
        shadowOf(list).receiveResult(addIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        tap(shown(list.getWindow().getDecorView(), "冷库巡查"), "冷库巡查");
        Activity detail = start(EnforcementDetailActivity.class, nextStarted(list));
        assertEquals("示范门店", ((TextView) detail.findViewById(R.id.textview_destination)).getText().toString());
        detail.finish();

        View added = shown(list.getWindow().getDecorView(), "冷库巡查");
        ((View) added.getParent()).findViewById(R.id.id_btn_delete).performClick();
        confirm(list.getSupportFragmentManager(), "deleteEnforcement");
        idleUntil(() -> find(list.getWindow().getDecorView(), "冷库巡查") == null);
        assertNull(find(list.getWindow().getDecorView(), "冷库巡查"));
        assertEquals(2, server.getData().getJSONObject("Law").getJSONArray("MobileEnforcement").size());
    }

    // chooses a row of the selector the labelled field opens, and hands its answer back
    private static void pick(Activity form, String label, String choice) throws Exception {
        tap(form.getWindow().getDecorView(), label);
        Intent request = nextStarted(form);
        @SuppressWarnings("unchecked")
        Activity selector = start((Class<Activity>) Class.forName(request.getComponent().getClassName()), request);
        tap(shown(selector.getWindow().getDecorView(), choice), choice);
        shadowOf(form).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static View sheet() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View shown(final View root, final String text) throws Exception {
        idleUntil(() -> find(root, text) != null);
        return find(root, text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
