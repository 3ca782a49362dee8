/*
 * Writes each field as a header int followed by its value. Ints carry their size of 4 inline in
 * the header. Strings, parcelables, lists and whole objects get a SIZE_FOLLOWS header and a
 * placeholder size int, which finishField overwrites once the value's length is known. Each
 * beginObjectHeader must be paired with a finishObjectHeader, inner objects closing before outer
 * ones, because each finish rewrites the size slot just before its own start.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes {@link SafeParcelable}s as header-delimited objects of tagged fields. Each field starts
 * with a header int: the field id in its low 16 bits and the value's size in bytes in its high 16
 * bits, or {@link #SIZE_FOLLOWS} there with the size in the next int. An object is written the
 * same way, under {@link #OBJECT_HEADER}, with its fields as its value.
 */
public final class ParcelWriter {
    /** The id of an object's header. */
    static final int OBJECT_HEADER = 0x4F42;
    /** Size bits saying that the size is the int after the header. */
    static final int SIZE_FOLLOWS = 0xFFFF;

    private ParcelWriter() {
    }

    /**
     * Writes an object header whose size is filled in by {@link #finishObjectHeader}, and returns
     * the position where the object's fields start.
     */
    public static int beginObjectHeader(Parcel p) {
        return beginField(p, OBJECT_HEADER);
    }

    /**
     * Fills in the size of the object whose fields start at {@code start}.
     */
    public static void finishObjectHeader(Parcel p, int start) {
        finishField(p, start);
    }

    public static void writeInt(Parcel p, int id, int value) {
        // For example, id 2 gives header 0x00040002. The id must fit in 16 bits, or it spills into
        // the size bits.
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    public static void writeBoolean(Parcel p, int id, boolean value) {
        writeInt(p, id, value ? 1 : 0);
    }

    public static void writeString(Parcel p, int id, String value, boolean writeNull) {
        writeField(p, id, value, writeNull, () -> p.writeString(value));
    }

    public static void writeParcelable(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        writeField(p, id, value, writeNull, () -> value.writeToParcel(p, flags));
    }

    public static <T extends Parcelable> void writeTypedList(Parcel p, int id, List<T> value, boolean writeNull) {
        writeField(p, id, value, writeNull, () -> p.writeTypedList(value));
    }

    /**
     * Writes a field whose size is known once {@code write} has run. A null value is an empty
     * field, read back as null; without writeNull it is left out.
     */
    private static void writeField(Parcel p, int id, Object value, boolean writeNull, Runnable write) {
        if (value == null) {
            if (writeNull) {
                // A header with zero size bits and no value. ParcelReader's readValue returns null
                // for it without reading further.
                p.writeInt(id);
            }
            return;
        }
        int start = beginField(p, id);
        // The write may itself open nested objects, such as Field's proxy, each of which finishes
        // its own size before this one.
        write.run();
        finishField(p, start);
    }

    private static int beginField(Parcel p, int id) {
        // The size slot starts at 0. The returned position is just after it, where the value
        // begins.
        p.writeInt(SIZE_FOLLOWS << 16 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    private static void finishField(Parcel p, int start) {
        int end = p.dataPosition();
        // start - 4 is the placeholder size int. For example, a value from position 8 to 40 gets
        // 32 written there, and the position then goes back to 40 so writing continues after it.
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
}
