/*
 * Holds an argument check for positive integers and one shared, memberless c_2 instance.
 */
package app.util;

import db.c_2;

public abstract class Preconditions {
    static final c_2 instance = new EmptyCallback();

    /**
     * Returns the value unchanged when it is at least 1. Zero or a negative value throws, for
     * example "count > 0 required but it was 0".
     */
    public static int checkPositive(int value, String description) {
        if (value <= 0) {
            throw new IllegalArgumentException(description + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }

    static final class EmptyCallback implements c_2 { }
}
