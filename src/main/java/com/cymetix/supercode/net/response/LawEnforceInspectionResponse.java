/*
 * Wraps a list of LawEnforceInspection records in a public rows field.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.net.LawEnforceInspection;

import java.io.Serializable;
import java.util.List;

public class LawEnforceInspectionResponse implements Serializable {

    public List<LawEnforceInspection> rows;

}
