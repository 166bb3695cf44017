/*
 * Holds a 35,000 ms request timeout and a String.format key pattern that takes one argument.
 */
package com.cymetix.supercode.env;

/**
 * 常量类
 */
public class Constants {

	public final static int REQ_TIMEOUT = 35 * 1000;

	public static final String GAME_DOWNLOAD_INFO = "game_download_info_%1$s";
}
