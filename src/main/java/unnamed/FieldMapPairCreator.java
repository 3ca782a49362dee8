/*
 * Reads one FieldMapPair from a parcel with the same tagged-field loop as the other creators here.
 * Id 1 is the version, id 2 the field name and id 3 a nested Model.Field decoded by
 * Model.Field.CREATOR, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable {@link Parcelable.Creator} for {@link FieldMappingDictionary.FieldMapPair}
 */
public class FieldMapPairCreator implements Parcelable.Creator {
    public static final int VERSION = 0;

    public FieldMappingDictionary.FieldMapPair readFieldMapPair(Parcel p) {
        int version = 0;
        String fieldName = null;
        Model.Field fieldValue = null;
        int end = ParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    fieldName = ParcelReader.createString(p, header);
                    break;
                case 3:
                    // If id 3 appears twice, the later value overwrites the earlier one, as in
                    // every case of this switch.
                    fieldValue = ParcelReader.createParcelable(p, header, Model.Field.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Runs once the loop has consumed everything up to the end position taken from the header.
        ParcelReader.ensureAtEnd(p, end);

        return new FieldMappingDictionary.FieldMapPair(version, fieldName, fieldValue);
    }

    public FieldMappingDictionary.FieldMapPair[] createArray(int size) {
        return new FieldMappingDictionary.FieldMapPair[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFieldMapPair(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
