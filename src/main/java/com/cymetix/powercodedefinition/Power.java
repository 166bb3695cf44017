package com.cymetix.powercodedefinition;

import java.io.Serializable;

/**
 * A set of rights kept as bit flags in one int, one bit per right.
 */
public class Power implements Serializable
{
	/**
	 * 无
	 */
	public static final int PowerCode_None = 0;
	
	/**
	 * 查看权限按位
	 */
	public static final int PowerCode_View = 1 << 0;
	/**
	 * 新增权限按位
	 */
	public static final int PowerCode_Add = 1 << 1;
	/**
	 * 编辑权限按位
	 */
	public static final int PowerCode_Edit = 1 << 2;
	/**
	 * 删除权限按位
	 */
	public static final int PowerCode_Delete = 1 << 3;

	private int value;
	
	/**
	 * 构造方法
	 * @param iValue  初始值
	 */
	public Power(int iValue)
	{
		value = iValue;
	}
	
	/**
	 * 用于输入权限的按位，表示有哪些权限
	 * @param power  按位枚举值
	 */
	public void addPower(int power)
	{
		// Setting a bit twice, or adding PowerCode_None, leaves the value unchanged.
		value |= power;
	}
	
	/**
	 * 判断是否有该权限
	 * @param iValue  权限按位枚举
	 * @return  true  有   false   没有
	 */
	public boolean hasPower(int iValue)
	{
		// True if any bit of the mask is set, so a combined mask passes on one match;
		// PowerCode_None always gives false.
		if ((value & iValue) != 0)
		{
			return true;
		}
		
		return false;
	}
}
