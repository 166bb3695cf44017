/*
 * Wraps one boolean single flag, set at construction and read through getSingle.
 */
package com.cymetix.supercode.receiver;

public class SingleEvent {
	private boolean single;
	public SingleEvent(boolean single){
		this.single = single;
	}
	
	public boolean getSingle() {
		return single;
	}

	

}
