/*
 * Product permission set that uses only the base view, add, edit and delete flags.
 */
package com.cymetix.powercodedefinition;

public class Power_Product extends Power
{
	public Power_Product(int iValue)
	{
		super(iValue);
	}
	
	public Power_Product()
	{
		super(PowerCode_None);
	}
}
