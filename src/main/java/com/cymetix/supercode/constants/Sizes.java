/*
 * Holds two integer constants that other classes read as fixed sizes.
 */
package com.cymetix.supercode.constants;

public class Sizes {
    public static final int ANIM_DELAY=200;
    public static final int SHARE_IMAGE_URL_LIMIT = 250;

}
