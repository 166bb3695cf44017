/*
 * Wraps a list of SpecialInspection records in a public rows field.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;
import java.util.List;

public class SpecialInspectionResponse implements Serializable {

    public List<SpecialInspection> rows;
}
