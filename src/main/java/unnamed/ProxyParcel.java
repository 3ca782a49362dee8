/*
 * ProxyParcel carries a single version int and parcels it in the same tagged layout as Field: an
 * object header, id 1, then the filled-in size. Its CREATOR walks the object's fields up to the
 * end that validateObjectHeader returns, keeping id 1 and skipping any other id. ensureAtEnd then
 * checks that the walk stopped exactly at that end. Field writes it nested at id 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcelable that a {@link Model.Field} carries at id 9.
 */
public class ProxyParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyParcel> CREATOR = new Parcelable.Creator<ProxyParcel>() {
        /**
         * Id 1 matches ProxyParcel.writeToParcel. A missing id leaves the version at 0.
         */
        @Override
        public ProxyParcel createFromParcel(Parcel p) {
            int version = 0;
            int end = ParcelReader.validateObjectHeader(p);
            // The loop is bounded by position, not by a field count, so fields may come in any
            // order and extra ones may follow.
            while (p.dataPosition() < end) {
                int header = ParcelReader.readHeader(p);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        version = ParcelReader.readInt(p, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(p, header);
                        break;
                }
            }
            // Throws ParseException if a field's size carried the position past end.
            ParcelReader.ensureAtEnd(p, end);
            return new ProxyParcel(version);
        }

        @Override
        public ProxyParcel[] newArray(int size) {
            return new ProxyParcel[size];
        }
    };

    @SafeParcelable.VersionFieldAnnotation(id = 1)
    private final int version;

    @SafeParcelable.ConstructorAnnotation
    public ProxyParcel(@SafeParcelable.ParamAnnotation(id = 1) int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ProxyParcel{version=" + version + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest);
        // The only field written, so the object's size is 8: a 4-byte header and a 4-byte int.
        ParcelWriter.writeInt(dest, 1, version);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
