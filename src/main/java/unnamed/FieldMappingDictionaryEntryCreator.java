/*
 * Reads one FieldMappingDictionaryEntry from a parcel with the same tagged-field loop as the other
 * creators. Id 1 is the version, id 2 the class name and id 3 a typed list of FieldMapPair decoded
 * by FieldMapPair.CREATOR. Unknown ids are skipped, and missing ones stay at 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A Parcelable Creator for a FieldMappingDictionary.FieldMappingDictionaryEntry.
 */
public class FieldMappingDictionaryEntryCreator implements Parcelable.Creator {
    public static final int VERSION = 0;

    public FieldMappingDictionary.FieldMappingDictionaryEntry readFieldMappingDictionaryEntry(Parcel p) {
        int version = 0;
        String className = null;
        ArrayList<FieldMappingDictionary.FieldMapPair> fieldMappings = null;
        int end = ParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    className = ParcelReader.createString(p, header);
                    break;
                case 3:
                    // Each element goes through FieldMapPairCreator, which in turn decodes a
                    // Model.Field through Model.Field.CREATOR, so one entry pulls in its whole
                    // nested field list.
                    fieldMappings = ParcelReader.createTypedList(p, header, FieldMappingDictionary.FieldMapPair.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(p, end);

        // Passed straight to the annotated constructor, which stores the list by assignment
        // without checking it.
        return new FieldMappingDictionary.FieldMappingDictionaryEntry(version, className, fieldMappings);
    }

    public FieldMappingDictionary.FieldMappingDictionaryEntry[] createArray(int size) {
        return new FieldMappingDictionary.FieldMappingDictionaryEntry[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFieldMappingDictionaryEntry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
