package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable {@link Parcelable.Creator} for {@link FieldMappingDictionary.FieldMapPair}
 */
public class FieldMapPairCreator implements Parcelable.Creator {
    public static final int VERSION = 0;

    /**
     * Field ids 1 to 3 must match FieldMapPair.writeToParcel. A missing id leaves its value at 0
     * or null.
     */
    public FieldMappingDictionary.FieldMapPair readFieldMapPair(Parcel p) {
        int version = 0;
        String fieldName = null;
        Model.Field fieldValue = null;
        int safeParcelableFieldId = ParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < safeParcelableFieldId) {
            int param = ParcelReader.readHeader(p);
            switch (ParcelReader.getFieldId(param)) {
                case 1:
                    version = ParcelReader.readInt(p, param);
                    break;
                case 2:
                    fieldName = ParcelReader.createString(p, param);
                    break;
                case 3:
                    // The Field value is a nested object read with Model.Field.CREATOR. Its parcel
                    // layout is defined in FieldCreator.
                    fieldValue = ParcelReader.createParcelable(p, param, Model.Field.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so that extra fields do not stop the read.
                    ParcelReader.skipUnknownField(p, param);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(p, safeParcelableFieldId);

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
