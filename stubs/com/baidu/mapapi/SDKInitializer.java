// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, not served by the registry): only the member this
// app calls; the app shows no Baidu map, so initialising only logs.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    public static void initialize(Context context) {
        Log.i("SDKInitializer", "initialize: Baidu map stand-in, nothing to initialise");
    }
}
