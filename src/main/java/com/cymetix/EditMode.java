/*
 * Lists the modes an editing screen can run in, together with shared string keys and integer
 * activity codes. The codes for Add, Delete, Modify, Viewer and Selector are distinct powers of
 * two: 1, 2, 4, 8 and 16.
 */
package com.cymetix;

public enum  EditMode
{
    None,
    Add,
	Delete,
	Modify,
	Viewer,
	Selector;

	/*
     * 用户的编辑编辑模式
     */
    public static String kEditMode = "kEditMode";
    public static String kEditData = "kEditData";
    public static String kTitle  = "kTitle";
	public static  int nActivityCode_Add = 1;
	public static  int nActivityCode_Delete = 2;
	public static  int nActivityCode_Modify = 4;
	public static  int nActivityCode_Viewer = 8;
	public static  int nActivityCode_Selector = 16;
}
