/*
 * Boxes any object in a WrappedObject and unboxes it again; unwrap casts, so it accepts only
 * objects made by wrap.
 */
package wrapping;

public final class Wrappers implements WrappedObject {
    private final Object wrapped;

    private Wrappers(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static WrappedObject wrap(Object object) {
        return new Wrappers(object);
    }

    public static Object unwrap(WrappedObject wrappedObject) {
        return ((Wrappers) wrappedObject).wrapped;
    }
}
