/*
 * Wraps a list of TranAndEducation records in its rows field.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;
import java.util.List;

public class TranAndEducationResponse implements Serializable {
    public List<TranAndEducation> rows;
}
