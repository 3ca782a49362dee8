/*
 * Rebuilds a Model.Field from a parcel written as a header-delimited object. readField gets the
 * object's end position from ParcelReader.validateObjectHeader, then reads tagged values one at a
 * time, choosing where each goes by its field id, until the parcel position reaches that end. The
 * Parcelable.Creator methods only delegate to readField and createArray, so the typed and untyped
 * entry points give the same results.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable {@link Parcelable.Creator} for {@link Model.Field}.
 *
 * @see Model.Field#CREATOR
 */
public class FieldCreator implements Parcelable.Creator {
    public static final int VERSION = 0;

    public Model.Field readField(Parcel p) {
        int version = 0;
        int id = 0;
        boolean output = false;
        int safeParcelableFieldId = 0;
        boolean load = false;
        String className = null;
        int typeIn = 0;
        String outputFieldName = null;
        ProxyParcel proxy = null;
        // Any id that never appears keeps its starting value. For example, a parcel holding only
        // ids 1 and 6 yields a Field with id 0, both flags false, typeIn 0 and a null proxy.
        int end = ParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    id = ParcelReader.readInt(p, header);
                    break;
                case 3:
                    output = ParcelReader.readBoolean(p, header);
                    break;
                case 4:
                    safeParcelableFieldId = ParcelReader.readInt(p, header);
                    break;
                case 5:
                    load = ParcelReader.readBoolean(p, header);
                    break;
                case 6:
                    className = ParcelReader.createString(p, header);
                    break;
                case 7:
                    typeIn = ParcelReader.readInt(p, header);
                    break;
                case 8:
                    outputFieldName = ParcelReader.createString(p, header);
                    break;
                case 9:
                    // Id 9 is a nested object, decoded at the current position by ProxyParcel's
                    // own creator.
                    proxy = ParcelReader.createParcelable(p, header, ProxyParcel.CREATOR);
                    break;
                default:
                    // Ids outside 1 to 9 go to skipUnknownField, so the read carries on instead of
                    // failing.
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(p, end);

        return new Model.Field(version, id, output, safeParcelableFieldId, load, className, typeIn, outputFieldName, proxy);
    }

    public Model.Field[] createArray(int size) {
        return new Model.Field[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readField(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
