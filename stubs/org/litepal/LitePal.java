// Stand-in for LitePal 1.x (not served by the registry): only the members this app calls.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalStore;

/** Entry point: the Application hands its context over; the database opens on first use. */
public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }
}
