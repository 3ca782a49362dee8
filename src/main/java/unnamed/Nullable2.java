package unnamed;

/**
 * Marks a return value that may be null.
 */
public @interface Nullable2 {
}
