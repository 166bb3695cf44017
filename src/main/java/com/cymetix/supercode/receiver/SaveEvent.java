/*
 * Wraps one boolean save flag, set at construction and read through getSave.
 */
package com.cymetix.supercode.receiver;

public class SaveEvent {
    private boolean save ;

    public SaveEvent(boolean save){
        this.save =save;
    }

    public boolean getSave() {
        return save;
    }
}
