/*
 * Holds static argument checks. checkNotNull returns its argument, so a check can sit inline in an
 * assignment or call.
 */
package unnamed;

/**
 * Argument checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns the object, or throws NullPointerException if it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
