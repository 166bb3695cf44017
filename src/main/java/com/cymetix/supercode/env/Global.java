package com.cymetix.supercode.env;

/**
 * @Description 存放各种全局变量
 */
public class Global {

    /**
     * 手机屏幕宽度
     */
    public static int screenWidth = 720;

    /**
     * 手机屏幕高度
     */
    public static int screenHeight = 1280;


}
