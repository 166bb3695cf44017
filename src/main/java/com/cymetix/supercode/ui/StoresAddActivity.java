package com.cymetix.supercode.ui;

import android.widget.TextView;

/**
 * The older add-store form's parent-org field, which the older org picker fills when it is opened with type "stores"
 * (nothing in the tree opens that form: the main version adds stores in ui.activity.store.StoreAddActivity).
 */
public class StoresAddActivity {
    static TextView door_parentOrg;
    static String fParentOrgID;
}
