/*
 * Wraps one boolean reset flag, fixed at construction and read via getReset.
 */
package com.cymetix.supercode.receiver;

public class ResetEvent {
    private boolean reset;

    public ResetEvent(boolean reset) {
        this.reset = reset;
    }

    public boolean getReset() {
        return reset;
    }


}
