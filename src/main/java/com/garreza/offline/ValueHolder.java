/*
 * Holds one String value, stored through setText.
 */
package com.garreza.offline;

public class ValueHolder {
    private String text;

    public void setText(String t) {
        text = t;
    }
}
