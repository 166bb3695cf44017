/*
 * Carries one text string, set in the constructor and read through getText.
 */
package com.cymetix.supercode.event;

public class BoxingAllEvent {
    private String text;

    public BoxingAllEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
