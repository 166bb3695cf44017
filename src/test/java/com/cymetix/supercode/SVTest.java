package com.cymetix.supercode;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.serenegiant.bean.MoreCodeResult;
import com.serenegiant.ui.SVCaptureActivity;
import com.serenegiant.ui.SVCaptureMoreCodeResultActivity;
import com.serenegiant.ui.SVCaptureMoreCodeResultNoSVLCActivity;
import com.serenegiant.ui.SVCaptureOnCodeResultActivity;
import com.serenegiant.ui.SVCaptureOtherCodeActivity;
import com.serenegiant.ui.SVCaptureResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** J5: a photo of a code (its SV texture, or the code itself) through the host's camera, validated by the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SVTest extends AppTestCase {

    @Test
    public void aPhotoOfAnSVTextureShowsItWasFoundAndOneOfAPlainCodeThatItWasNot() throws Exception {
        loginOnline("admin", "123456");
        Intent shown = photo(new Intent(), "SV0000000001");
        assertEquals(SVCaptureOnCodeResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("已检测到SV码", ((TextView) start(SVCaptureOnCodeResultActivity.class, shown).findViewById(R.id.tv_result)).getText().toString());
        shown = photo(new Intent(), "10000000000000001");
        assertEquals("未检测到SV码", ((TextView) start(SVCaptureOnCodeResultActivity.class, shown).findViewById(R.id.tv_result)).getText().toString());
        // One query is recorded per photo: two photos, two queries.
        assertEquals(2, server.getData().getJSONObject("SV").getJSONArray("Queries").size());
    }

    @Test
    public void moreCodesRouteByWhatEachOfTheTwoPhotosShows() throws Exception {
        loginOnline("admin", "123456");
        // SV texture, then the label's code: both found, the code's product and its queries
        Intent result = second(photo(moreCodes(), "SV0000000001"), "100000000000000020123");
        assertEquals(SVCaptureMoreCodeResultActivity.class.getName(), result.getComponent().getClassName());
        MoreCodeResult more = (MoreCodeResult) result.getSerializableExtra("MoreCodeResult");
        // The three values are joined into one string so a single assert shows them all when it
        // fails.
        assertEquals("true true 100000000000000020123", more.isSvIsSuccess() + " " + more.isSvLcIsSuccess() + " " + more.getSvData());
        Activity screen = start(SVCaptureMoreCodeResultActivity.class, result);
        idleUntil(() -> ((android.widget.ListView) screen.findViewById(R.id.lv_data)).getAdapter().getCount() > 3);
        assertEquals("有机大米", ((TextView) screen.findViewById(R.id.tv_product_name)).getText().toString());
        // the code first, then a code the platform does not know: the code found, no SV
        more = (MoreCodeResult) second(photo(moreCodes(), "10000000000000001"), "ABC-999").getSerializableExtra("MoreCodeResult");
        assertEquals("false true 10000000000000001", more.isSvIsSuccess() + " " + more.isSvLcIsSuccess() + " " + more.getSvData());
        // an unknown code first: neither
        result = photo(moreCodes(), "ABC-999");
        assertEquals(SVCaptureMoreCodeResultNoSVLCActivity.class.getName(), result.getComponent().getClassName());
        more = (MoreCodeResult) result.getSerializableExtra("MoreCodeResult");
        assertEquals("false false", more.isSvIsSuccess() + " " + more.isSvLcIsSuccess());
    }

    private static Intent moreCodes() {
        // The svtype extra puts the camera in more-codes mode; photo() looks for it.
        return new Intent().putExtra("svtype", 1);
    }

    // the other-code screen's 拍摄另一个码 opens the camera again for the second photo
    private static Intent second(Intent otherCode, String code) throws Exception {
        // After the first photo in more-codes mode the next screen must be the other-code screen.
        assertEquals(SVCaptureOtherCodeActivity.class.getName(), otherCode.getComponent().getClassName());
        Activity other = start(SVCaptureOtherCodeActivity.class, otherCode);
        click(other, R.id.tv_photo_other_code);
        return photo(nextStarted(other), code);
    }

    // the camera photographs the code, its photo is sent for validation; the screen the answer opens
    private static Intent photo(Intent camera, String code) throws Exception {
        // Built by hand to keep the controller, so the camera screen can be paused and stopped
        // later.
        ActivityController<SVCaptureActivity> controller = Robolectric.buildActivity(SVCaptureActivity.class, camera).setup();
        if (camera.hasExtra("svtype")) {
            // More-codes mode also needs its button pressed before the photo is taken.
            click(controller.get(), R.id.tv_more_code);
        }
        HostCamera.show(controller.get(), code);
        Intent taken = nextStarted(controller.get());
        // the camera screen goes to the background, closing the camera
        controller.pause().stop();
        Activity result = start(SVCaptureResultActivity.class, taken);
        click(result, R.id.ll_commit);
        Intent next = nextStarted(result);
        // Started intents with no component are skipped; the loop returns the first naming a
        // screen, or null when none is left.
        while (next != null && next.getComponent() == null) {
            next = nextStarted(result);
        }
        return next;
    }
}
