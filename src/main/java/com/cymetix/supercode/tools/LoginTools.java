/*
 * Lazily creates one shared LoginTools through double-checked locking; the class holds no state
 * and exposes nothing besides getInstance.
 */
package com.cymetix.supercode.tools;

/**
 * 登录工具
 */

public class LoginTools {

    private static LoginTools instance;

    private LoginTools() {

    }

    public static LoginTools getInstance() {
        if (instance == null) {
            synchronized (CacheInfoManager.class) {
                if (instance == null) {
                    instance = new LoginTools();
                }
            }
        }
        return instance;
    }
}
