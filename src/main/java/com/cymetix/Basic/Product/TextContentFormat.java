/*
 * Stores a set of allowed character classes as bit flags, where each constant is a separate bit
 * and All covers them all; addValue ORs flags in and hasValue tests for any overlap.
 */
package com.cymetix.Basic.Product;

import java.io.Serializable;

public class TextContentFormat implements Serializable
{
    public static final int None = 0;
    public static final int Chinese = 1;
    public static final int Letter = 2;
    public static final int Digit = 4;
    public static final int Symbol = 8;
    public static final int All = 255;
    private int             value;
    
    public TextContentFormat(int nValue)
    {
        value = nValue;
    }
    
    public void addValue(int nValue)
    {
        value |= nValue;
    }
    
    public boolean hasValue(int nValue)
    {
        // True if any requested bit is set, e.g. value 6 (Letter|Digit) tested with 10
        // (Letter|Symbol) gives 2, so true.
        return (value & nValue) != 0;
    }
    
    public boolean equalValue(int nValue)
    {
        return value == nValue;
    }
}
