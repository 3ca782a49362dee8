/*
 * Reads a FieldMappingDictionary from a parcel. Id 1 is the version, id 2 the list of class
 * entries, each decoded by FieldMappingDictionaryEntry.CREATOR, and id 3 the root class name;
 * other ids are skipped. The decoded values go to the package-private constructor, which rebuilds
 * the nested maps and links every field to the new dictionary.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A Parcelable Creator for FieldMappingDictionary
 */
public class FieldMappingDictionaryCreator implements Parcelable.Creator {
    public static final int VERSION = 0;

    public FieldMappingDictionary readFieldMappingDictionary(Parcel p) {
        int version = 0;
        ArrayList<FieldMappingDictionary.FieldMappingDictionaryEntry> serializedDictionary = null;
        String rootClassName = null;
        int end = ParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    // The whole list is decoded here, so all nested pairs and fields have been
                    // read before the constructor builds any map.
                    serializedDictionary = ParcelReader.createTypedList(p, header, FieldMappingDictionary.FieldMappingDictionaryEntry.CREATOR);
                    break;
                case 3:
                    rootClassName = ParcelReader.createString(p, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(p, end);

        return new FieldMappingDictionary(version, serializedDictionary, rootClassName);
    }

    public FieldMappingDictionary[] createArray(int size) {
        return new FieldMappingDictionary[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFieldMappingDictionary(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
