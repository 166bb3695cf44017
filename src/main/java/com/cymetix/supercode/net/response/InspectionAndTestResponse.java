/*
 * Wraps a list of InspectionAndTest records in a public rows field.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.net.InspectionAndTest;

import java.io.Serializable;
import java.util.List;

public class InspectionAndTestResponse implements Serializable {

    public List<InspectionAndTest> rows;

}
