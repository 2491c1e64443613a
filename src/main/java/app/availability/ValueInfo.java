/*
 * Immutable triple of a name, an int version and a long version, created only within
 * app.availability.
 */
package app.availability;

public final class ValueInfo {
    private final String name;
    private final int version;
    private final long longVersion;

    ValueInfo(String name, int version, long longVersion) {
        this.name = name;
        this.version = version;
        this.longVersion = longVersion;
    }
}
