/*
 * Empty Serializable reply type for a password change; it carries no fields.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

public class ModifyPasswordResponse implements Serializable {

}
