/*
 * Trace permissions: the four base flags plus mobile-enforcement view, add, edit, delete and
 * detail-view flags at bits 4 to 8 (values 16 through 256); bit 4 here means something different
 * from bit 4 in the other Power subclasses.
 */
package com.cymetix.powercodedefinition;

public class Power_Trace extends Power
{
	/**
	 * 移动执法列表查看权限
	 */
	public static final int PowerCode_MobileEnforcement_View = 1 << 4;
	/**
	 * 移动执法新增权限
	 */
	public static final int PowerCode_MobileEnforcement_Add = 1 << 5;
	/**
	 * 移动执法编辑权限
	 */
	public static final int PowerCode_MobileEnforcement_Edit = 1 << 6;
	/**
	 * 移动执法删除权限
	 */
	public static final int PowerCode_MobileEnforcement_Delete = 1 << 7;
	/**
	 * 移动执法详情查看权限
	 */
	public static final int PowerCode_MobileEnforcement_DetailView = 1 << 8;

	public Power_Trace(int iValue)
	{
		super(iValue);
	}
	
	public Power_Trace()
	{
		super(PowerCode_None);
	}
}
