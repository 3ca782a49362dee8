/*
 * Gives every SafeParcelable a describeContents of 0, so a subclass only has to write its fields.
 */
package unnamed;

/**
 * The base of the {@link SafeParcelable} classes.
 */
public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
