/*
 * Reads the tagged, header-delimited layout that ParcelWriter writes. A creator calls
 * validateObjectHeader to get the object's end, then loops until it reaches that end: it reads one
 * header per field, passes it by getFieldId to a typed read or to skipUnknownField, and finally
 * calls ensureAtEnd. Each typed read first takes the size from the header, either inline in the
 * high 16 bits or from the following int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads what {@link ParcelWriter} writes. A read starts at a field's header: {@link #readHeader}
 * reads it, and the read method for that field's type reads the value it opens.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Thrown when a parcel does not hold the layout that is read.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel p) {
            // Adds the position and total size, so a message shows where in the data the layout
            // broke.
            super(message + " (at position " + p.dataPosition() + " of " + p.dataSize() + ")");
        }
    }

    /**
     * Reads an object header and returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel p) {
        int header = readHeader(p);
        if (getFieldId(header) != ParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected an object header, found 0x" + Integer.toHexString(header), p);
        }
        int size = readSize(p, header);
        int start = p.dataPosition();
        int end = start + size;
        // A negative size read from the following int makes end fall below start, and a size too
        // large makes end pass dataSize. Both cases are refused here, before any field is read.
        if (end < start || end > p.dataSize()) {
            throw new ParseException("Object size " + size + " runs past the data", p);
        }
        return end;
    }

    public static int readHeader(Parcel p) {
        return p.readInt();
    }

    public static int getFieldId(int header) {
        // For example, header 0x00040002 is id 2, and its high bits say 4 bytes follow.
        return header & 0xFFFF;
    }

    public static int readInt(Parcel p, int header) {
        // The size is read and dropped. ParcelWriter.writeInt always writes 4 there, and the int
        // is read directly.
        readSize(p, header);
        return p.readInt();
    }

    public static boolean readBoolean(Parcel p, int header) {
        // Any nonzero int counts as true, not only the 1 that writeBoolean writes.
        return readInt(p, header) != 0;
    }

    public static String createString(Parcel p, int header) {
        return readValue(p, header, Parcel::readString);
    }

    public static <T extends Parcelable> T createParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        return readValue(p, header, creator::createFromParcel);
    }

    public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> creator) {
        return readValue(p, header, q -> q.createTypedArrayList(creator));
    }

    public static void skipUnknownField(Parcel p, int header) {
        // Jumps over the value by its size without reading it, so ids this reader does not know,
        // such as ones from a newer writer, do no harm.
        int size = readSize(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /**
     * Throws unless reading stopped exactly at the object's end.
     */
    public static void ensureAtEnd(Parcel p, int end) {
        // A position before end means a field was never read; a position after end means a field's
        // size ran past the object.
        if (p.dataPosition() != end) {
            throw new ParseException("Object read past or short of its end " + end, p);
        }
    }

    /**
     * Reads the value that the header opens and moves to its end by the size in the header. An
     * empty field is null.
     */
    private static <T> T readValue(Parcel p, int header, Function<Parcel, T> read) {
        int size = readSize(p, header);
        // Size 0 is what ParcelWriter.writeField writes for a null value with writeNull set,
        // because the header is then just the id with zero size bits.
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        T value = read.apply(p);
        // The position is set from the header's size rather than from where read stopped, so a
        // value read that consumes less still leaves the position at the next header.
        p.setDataPosition(start + size);
        return value;
    }

    private static int readSize(Parcel p, int header) {
        // The unsigned shift keeps the size bits from going negative; 0xFFFF there means the real
        // size is the next int.
        int size = header >>> 16;
        return size == ParcelWriter.SIZE_FOLLOWS ? p.readInt() : size;
    }
}
