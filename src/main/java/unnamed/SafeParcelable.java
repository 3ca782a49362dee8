/*
 * Groups the annotation types that tie a class's fields, creator, constructor and parameters to
 * ids. Each id must match the id passed to ParcelWriter for that value. Field and ProxyParcel keep
 * a FieldAnnotation id, its ParamAnnotation id and its writeToParcel id the same.
 */
package unnamed;

import android.os.Parcelable;

/**
 * A Parcelable written as a header-delimited object of tagged fields (see {@link ParcelWriter}
 * and {@link ParcelReader}). The annotations mark that layout for a reader of the code; nothing
 * reads them at run time.
 */
public interface SafeParcelable extends Parcelable {
    /**
     * Names the class that reads this type from a parcel.
     */
    @interface CreatorAnnotation {
        String creator();
    }

    /**
     * Marks the field that holds the version, written under the given id.
     */
    @interface VersionFieldAnnotation {
        int id();
    }

    /**
     * Marks a field written under the given id, optionally read through a getter.
     */
    @interface FieldAnnotation {
        int id();

        /**
         * An empty string means no getter is named.
         */
        String getter() default "";
    }

    /**
     * Marks the constructor that the creator calls with the values read.
     */
    @interface ConstructorAnnotation {
    }

    /**
     * Marks the constructor parameter that takes the field of the given id.
     */
    @interface ParamAnnotation {
        int id();
    }
}
