/*
 * Static guards that throw IllegalArgumentException or NullPointerException when the condition
 * fails; the private constructor prevents instances.
 */
package internal;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
