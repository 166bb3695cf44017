/*
 * Product-batch permissions: the four base flags plus a copy flag at bit 4 (value 16).
 */
package com.cymetix.powercodedefinition;

public class Power_ProductBatch extends Power
{
	/**
	 * 复制权限按位
	 */
	public static final int PowerCode_Copy = 1 << 4;
	
	public Power_ProductBatch(int iValue)
	{
		super(iValue);
	}
	
	public Power_ProductBatch()
	{
		super(PowerCode_None);
	}
}
