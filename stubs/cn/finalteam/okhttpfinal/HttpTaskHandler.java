// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** Keeps the running calls of each HttpCycleContext key so they can be cancelled together. */
public class HttpTaskHandler {

    private static final HttpTaskHandler INSTANCE = new HttpTaskHandler();
    private final Map<String, List<Call>> tasks = new HashMap<String, List<Call>>();

    private HttpTaskHandler() {
    }

    public static HttpTaskHandler getInstance() {
        return INSTANCE;
    }

    /** Cancels every call still running under this key; their callbacks are not delivered. */
    public void removeTask(String key) {
        List<Call> calls;
        synchronized (tasks) {
            calls = tasks.remove(key);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    void addTask(String key, Call call) {
        if (key == null) {
            return;
        }
        synchronized (tasks) {
            List<Call> calls = tasks.get(key);
            if (calls == null) {
                calls = new ArrayList<Call>();
                tasks.put(key, calls);
            }
            calls.add(call);
        }
    }

    void finishTask(String key, Call call) {
        if (key == null) {
            return;
        }
        synchronized (tasks) {
            List<Call> calls = tasks.get(key);
            if (calls != null) {
                calls.remove(call);
                if (calls.isEmpty()) {
                    tasks.remove(key);
                }
            }
        }
    }
}
