/*
 * Empty interface with no members, usable only as a type marker.
 */
package wrapping;

public interface WrappedObject {
}
