/*
 * Declares an Activity subclass with no members, so it keeps default Activity behaviour.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;

public class SearchResultActivity extends Activity {
}
