package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 辖区
 */
public class Jurisdiction implements Serializable {

}
