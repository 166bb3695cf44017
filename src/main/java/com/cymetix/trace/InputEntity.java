/*
 * Serializable holder for an input record's ID, name, code and image path; setImageID stores its
 * argument in strImagePath.
 */
package com.cymetix.trace;

import java.io.Serializable;

public class InputEntity implements Serializable {
	public String strID;
	public String strName;
    public String strCode;
    public String strImagePath;

	public void setInputsID(String v) {
		strID = v;
	}
	public void setInputsName(String v) {
        strName = v;
    }
    public void setInputsCode(String v) {
        strCode = v;
    }
    public void setImageID(String v) {
        strImagePath = v;
    }
}
