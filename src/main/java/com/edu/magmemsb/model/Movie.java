/*
 * Wraps one string with no setter or constructor argument, so only reflection such as Gson can
 * fill it.
 */
package com.edu.magmemsb.model;

public class Movie {
    private String value;

    public String getValue() {
        return value;
    }
}
