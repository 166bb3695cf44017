/*
 * Holds one compile-time switch, DEBUG, here fixed at false.
 */
package com.serenegiant.vo;

public class Debug {
	public static final boolean DEBUG = false;
}
