// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

/** A screen that owns requests: its key lets HttpTaskHandler cancel them when it goes away. */
public interface HttpCycleContext {
    String getHttpTaskKey();
}
