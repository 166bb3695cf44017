/*
 * Wraps a list of Postion records in its rows field.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;
import java.util.List;

public class PostionResponse implements Serializable {
    public List<Postion> rows;
}
