/*
 * Wraps a list of trace node configurations in its rows field.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import java.io.Serializable;
import java.util.List;

public class ProductTraceNodeConfigRespond implements Serializable {
	
	public List<ProductTraceNodeConfig> rows;
	
}
