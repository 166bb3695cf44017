package com.cymetix.supercode.tools;

/**
 * 请求工具
 */

public class RequestTools {
}
