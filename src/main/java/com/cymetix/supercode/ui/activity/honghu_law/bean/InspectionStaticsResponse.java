/*
 * Wraps a list of InspectionStatic records in its rows field.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;
import java.util.List;

public class InspectionStaticsResponse implements Serializable {
    public List<InspectionStatic> rows;
}
