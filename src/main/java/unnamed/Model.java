/*
 * Model is an empty base for a caller's model classes, and its nested Field describes one mapped
 * field of such a class. A Field writes itself as an object header, then its nine values under ids
 * 1 to 9, then the object's size filled in last, and CREATOR reads that layout back. The
 * dictionary link is not written. A Field read from a parcel, or made by toSerializableField,
 * therefore needs setFieldMappingDictionary before getClassNameFieldMap can resolve its className.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The base of a caller's model classes, whose fields a {@link FieldMappingDictionary} maps.
 */
public abstract class Model {

    /**
     * Describes one field of a model class. A Field whose className names a model class finds
     * that class's field map through the dictionary it is linked to.
     */
    @SafeParcelable.CreatorAnnotation(creator = "FieldCreator")
    public static class Field<I, O> extends AbstractSafeParcelable {
        /**
         * Reads what writeToParcel writes. ParcelReaderTest shows that ids left out of the parcel
         * keep defaults of 0, false and null.
         */
        public static final Parcelable.Creator<Field> CREATOR = new FieldCreator();

        @SafeParcelable.VersionFieldAnnotation(id = 1)
        final int version;
        @SafeParcelable.FieldAnnotation(id = 2)
        final int id;
        @SafeParcelable.FieldAnnotation(id = 3)
        final boolean output;
        @SafeParcelable.FieldAnnotation(id = 4)
        final int safeParcelableFieldId;
        @SafeParcelable.FieldAnnotation(id = 5)
        final boolean load;
        /**
         * In the tests this is null for plain values such as strings, and a model class's
         * canonical name for a nested model.
         */
        @SafeParcelable.FieldAnnotation(id = 6)
        final String className;
        @SafeParcelable.FieldAnnotation(id = 7)
        final int typeIn;
        @SafeParcelable.FieldAnnotation(id = 8)
        final String outputFieldName;
        @SafeParcelable.FieldAnnotation(id = 9)
        final ProxyParcel proxy;
        /**
         * Not parcelled and not final. It stays null until setFieldMappingDictionary is called,
         * and toSerializableField does not carry it over.
         */
        private FieldMappingDictionary fieldMappingDictionary;

        @SafeParcelable.ConstructorAnnotation
        public Field(@SafeParcelable.ParamAnnotation(id = 1) int version,
                     @SafeParcelable.ParamAnnotation(id = 2) int id,
                     @SafeParcelable.ParamAnnotation(id = 3) boolean output,
                     @SafeParcelable.ParamAnnotation(id = 4) int safeParcelableFieldId,
                     @SafeParcelable.ParamAnnotation(id = 5) boolean load,
                     @SafeParcelable.ParamAnnotation(id = 6) String className,
                     @SafeParcelable.ParamAnnotation(id = 7) int typeIn,
                     @SafeParcelable.ParamAnnotation(id = 8) String outputFieldName,
                     @SafeParcelable.ParamAnnotation(id = 9) ProxyParcel proxy) {
            this.version = version;
            this.id = id;
            this.output = output;
            this.safeParcelableFieldId = safeParcelableFieldId;
            this.load = load;
            this.className = className;
            this.typeIn = typeIn;
            this.outputFieldName = outputFieldName;
            this.proxy = proxy;
        }

        /**
         * The dictionary's maps are read at each getClassNameFieldMap call, so later changes to
         * the dictionary show through a linked Field.
         */
        public void setFieldMappingDictionary(FieldMappingDictionary fieldMappingDictionary) {
            this.fieldMappingDictionary = fieldMappingDictionary;
        }

        /**
         * Returns the field map of this Field's className in the linked dictionary. The Field must
         * be linked first.
         */
        public Map<String, Field<?, ?>> getClassNameFieldMap() {
            return fieldMappingDictionary.getFieldMapByName(className);
        }

        /**
         * Returns a new Field with the same values, not linked to any dictionary.
         */
        public Field<I, O> toSerializableField() {
            // The proxy is passed by reference, so the copy and the original share one
            // ProxyParcel.
            return new Field<I, O>(version, id, output, safeParcelableFieldId, load, className, typeIn,
                    outputFieldName, proxy);
        }

        @Override
        public String toString() {
            // Lists the nine parcelled values but not the link; because Field has no equals, the
            // tests compare Fields by this string.
            return "Field{version=" + version + ", id=" + id + ", output=" + output
                    + ", safeParcelableFieldId=" + safeParcelableFieldId + ", load=" + load
                    + ", className=" + className + ", typeIn=" + typeIn
                    + ", outputFieldName=" + outputFieldName + ", proxy=" + proxy + "}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the object header with a placeholder size. The returned start is needed by
            // finishObjectHeader to fill in the real size after all nine fields.
            int headerStart = ParcelWriter.beginObjectHeader(dest);
            ParcelWriter.writeInt(dest, 1, version);
            ParcelWriter.writeInt(dest, 2, id);
            ParcelWriter.writeBoolean(dest, 3, output);
            ParcelWriter.writeInt(dest, 4, safeParcelableFieldId);
            ParcelWriter.writeBoolean(dest, 5, load);
            // With writeNull false, a null className or outputFieldName is left out entirely, and
            // a reader keeps its default of null.
            ParcelWriter.writeString(dest, 6, className, false);
            ParcelWriter.writeInt(dest, 7, typeIn);
            ParcelWriter.writeString(dest, 8, outputFieldName, false);
            // The proxy is written as a nested object with its own header, inside this object's
            // size.
            ParcelWriter.writeParcelable(dest, 9, proxy, flags, false);
            // Must come after every field, because the size it writes is the distance from
            // headerStart to the current position.
            ParcelWriter.finishObjectHeader(dest, headerStart);
        }
    }
}
