/*
 * Stock permission set that adds stock-out, stock-in and stock-in-confirm flags at bits 4 to 6,
 * above the base flags in bits 0 to 3; the no-argument constructor grants nothing.
 */
package com.cymetix.powercodedefinition.Logistics;

import com.cymetix.powercodedefinition.Power;

public class Power_Stock extends Power
{
	/**
	 * 出库权限按位
	 */
	public static final int PowerCode_StockOut = 1 << 4;
	
	/**
	 * 入库权限按位
	 */
	public static final int PowerCode_StockIn = 1 << 5;
	
	/**
	 * 入库确认权限按位
	 */
	public static final int PowerCode_StockInConfirm = 1 << 6;

	public Power_Stock(int iValue)
	{
		super(iValue);
	}
	
	public Power_Stock()
	{
		super(PowerCode_None);
	}
}
