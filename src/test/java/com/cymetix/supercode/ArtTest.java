/*
 * Checks that pictures render in native graphics mode, so drawing produces real pixels. It draws
 * each mipmap and drawable resource into a bitmap and requires a coloured pixel. It also decodes
 * selected mipmaps as bitmaps, and checks that a tab's icon colour changes when that tab is
 * chosen.
 */
package com.cymetix.supercode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cymetix.supercode.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in pictures show: each draws a shape, those decoded as bitmaps decode, a chosen tab's icon stands out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest extends AppTestCase {

    @Test
    public void everyPictureShowsAndTheDecodedOnesAreBitmaps() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String type : new String[]{"mipmap", "drawable"}) {
            // Lists the files under the source resource folder and turns each file name into a
            // resource name by cutting at the first dot, so "a.9.png" becomes "a".
            for (String file : new File("src/main/res/" + type).list()) {
                String name = file.substring(0, file.indexOf('.'));
                Drawable picture = res.getDrawable(res.getIdentifier(name, type, "com.cymetix.supercode"), null);
                assertTrue(type + "/" + name + " draws nothing", colourOf(picture) != 0);
            }
        }
        // These resources must decode to a real bitmap, more than 1 px wide, that is not clear.
        for (int id : new int[]{R.mipmap.icon_default, R.mipmap.super_code, R.mipmap.location_marker, R.mipmap.icon_error_server, R.mipmap.qianzi_i_add}) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, id);
            assertNotNull(res.getResourceEntryName(id), bitmap);
            assertTrue(res.getResourceEntryName(id), bitmap.getWidth() > 1 && colourOf(new android.graphics.drawable.BitmapDrawable(res, bitmap)) != 0);
        }
    }

    @Test
    public void theChosenTabsIconStandsOut() throws Exception {
        MainActivity main = start(MainActivity.class, loginOnline("admin", "123456"));
        int chosen = tabIcon(main, 0), other = tabIcon(main, 1);
        assertNotEquals(chosen, other);
        // After tab 1 is chosen, its icon changes colour and tab 0 takes the colour tab 1 had
        // before.
        main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        assertNotEquals(other, tabIcon(main, 1));
        assertEquals(other, tabIcon(main, 0));
    }

    private static int tabIcon(MainActivity main, int tab) {
        ImageView icon = (ImageView) main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.iv_work_tab);
        // getCurrent gives the drawable that a state list currently shows, so the colour follows
        // the tab's selected state.
        return colourOf(icon.getDrawable().getCurrent());
    }

    /** The colour at the middle of the picture drawn at its size (48 px where it has none); 0 where it is clear. */
    private static int colourOf(Drawable picture) {
        // Each side is at least 48 px. A picture with no size (-1) is drawn at 48×48, and a 96×24
        // one at 96×48.
        int w = Math.max(picture.getIntrinsicWidth(), 48), h = Math.max(picture.getIntrinsicHeight(), 48);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, w, h);
        picture.draw(new Canvas(bitmap));
        int middle = bitmap.getPixel(w / 2, h / 2);
        // When the centre is clear, as in a ring, the pixel at the left edge of the middle row is
        // used instead.
        return middle != 0 ? middle : bitmap.getPixel(0, h / 2);
    }
}
