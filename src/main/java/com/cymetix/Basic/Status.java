/*
 * Wraps one integer status value such as Disable or Normal. The constructor stores any int
 * unchecked, and equals(int) compares it with a raw constant; this overloads rather than overrides
 * Object.equals, so hash-based collections do not use it.
 */
package com.cymetix.Basic;

import java.io.Serializable;

// 组织状态
public class Status implements Serializable {
	// Status
	public static final int Status_All = 0xFF;
	public static final int Status_Disable = 0x01;
	public static final int Status_Normal = 0x02;

	private int value;

	public Status(int val) {
		value = val;
	}

	public Status(Status type) {
		value = type.value;
	}

	public boolean equals(int val) {
		return value == val;
	}
}
