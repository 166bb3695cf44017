/*
 * Membership test in which a null list never contains the value.
 */
package com.cymetix.supercode.tools;

import java.util.List;

public class ListTools {

    public static boolean contains(String value, List<String> list) {
        return list != null && list.contains(value);
    }
}
