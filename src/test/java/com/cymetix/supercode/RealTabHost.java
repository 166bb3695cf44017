package com.cymetix.supercode;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keeps tabs in a list instead of adding their indicator views to the TabWidget,
 * which MainActivity reads back; this empty shadow (set in robolectric.properties) lets the real TabHost run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Also empty so TabSpec's real code runs along with TabHost's.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
