/*
 * Wraps a list of DailyInspection records in a public rows field.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;
import java.util.List;

public class DailyInspectionResponse implements Serializable {

    public List<DailyInspection> rows;
}
