// Stand-in for the Alibaba UT analytics crash hook IUTCrashCaughtListner (com.ut.mini, not served by the registry): the
// interface the app implements; no UT crash handler is here to call it.
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {

    /** Called with a crash; answers extra key-value data to report with it, or null. */
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
