/*
 * Holds, for each model class, a map from field name to Model.Field, keyed by the class's
 * canonical name, and carries it across a parcel. Writing flattens mapsByClass into a list of
 * FieldMappingDictionaryEntry objects, each holding a list of FieldMapPair objects. Reading hands
 * that list to the package-private constructor, which rebuilds the nested maps and points every
 * field back at the new dictionary. A dictionary built by hand starts empty, gets maps through
 * putFieldMap, and its fields get the back-reference only when linkFieldMaps runs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A class for storing the field maps of model classes, keyed by canonical class name.
 */
@SafeParcelable.CreatorAnnotation(creator = "FieldMappingDictionaryCreator")
public class FieldMappingDictionary extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMappingDictionary> CREATOR = new FieldMappingDictionaryCreator();
    /**
     * The live lookup table: the outer key is a canonical class name and the inner key a field
     * name. Every other method reads or replaces entries here.
     */
    private final HashMap<String, Map<String, Model.Field<?, ?>>> mapsByClass;

    @SafeParcelable.VersionFieldAnnotation(id = 1)
    private final int version;
    @SafeParcelable.FieldAnnotation(id = 2, getter = "getSerializedDictionary")
    private final ArrayList<FieldMappingDictionaryEntry> entries;
    @SafeParcelable.FieldAnnotation(id = 3, getter = "getRootClassName")
    private final String rootClassName;

    /**
     * Rebuilds mapsByClass from the parceled list. A later entry with the same class name replaces
     * an earlier one, and within an entry a repeated field name keeps the last pair, so pairs (x,
     * f1) then (x, f2) leave x mapped to f2. rootClassName goes through Preconditions.checkNotNull
     * before the fields are linked.
     */
    @SafeParcelable.ConstructorAnnotation
    FieldMappingDictionary(@SafeParcelable.ParamAnnotation(id = 1) int version,
                           @SafeParcelable.ParamAnnotation(id = 2) ArrayList<FieldMappingDictionaryEntry> serializedDictionary,
                           @SafeParcelable.ParamAnnotation(id = 3) String rootClassName) {
        this.version = version;
        entries = null;
        mapsByClass = new HashMap<>();
        int entryCount = serializedDictionary.size();
        for (int i = 0; i < entryCount; ++i) {
            FieldMappingDictionaryEntry entry = serializedDictionary.get(i);
            String className = entry.className;
            HashMap<String, Model.Field<?, ?>> entryMap = new HashMap<>();
            int fieldCount = entry.fieldMappings.size();
            for (int j = 0; j < fieldCount; ++j) {
                FieldMapPair pair = entry.fieldMappings.get(j);
                entryMap.put(pair.fieldName, pair.fieldValue);
            }
            mapsByClass.put(className, entryMap);
        }
        this.rootClassName = Preconditions.checkNotNull(rootClassName);
        // Link every field to this dictionary
        linkFieldMaps();
    }

    /**
     * Starts an empty dictionary at version 1, named after rootClass's canonical name. It links
     * nothing, because it holds no fields yet.
     */
    public FieldMappingDictionary(Class<? extends Model> rootClass) {
        version = 1;
        entries = null;
        mapsByClass = new HashMap<>();
        rootClassName = rootClass.getCanonicalName();
    }

    @Nullable
    public Map<String, Model.Field<?, ?>> getFieldMap(Class<? extends Model> clazz) {
        return mapsByClass.get(clazz.getCanonicalName());
    }

    public Map<String, Model.Field<?, ?>> getFieldMapByName(String className) {
        return mapsByClass.get(className);
    }

    /**
     * Sets this dictionary on every field of every stored class. It must run again after maps are
     * added or replaced, because neither putFieldMap nor toSerializable sets the back-reference.
     * Each stored map and field value has to be non-null for this loop to complete.
     */
    public void linkFieldMaps() {
        Iterator<String> clazzIter = mapsByClass.keySet().iterator();
        while (clazzIter.hasNext()) {
            String className = clazzIter.next();
            Map<String, Model.Field<?, ?>> fieldMap = mapsByClass.get(className);
            Iterator<String> fieldIter = fieldMap.keySet().iterator();
            while (fieldIter.hasNext()) {
                String field = fieldIter.next();
                fieldMap.get(field).setFieldMappingDictionary(this);
            }
        }
    }

    /**
     * Replaces any map already stored under the same canonical name. Its fields are not linked
     * until linkFieldMaps runs.
     */
    public void putFieldMap(Class<? extends Model> clazz, Map<String, Model.Field<?, ?>> fieldMap) {
        mapsByClass.put(clazz.getCanonicalName(), fieldMap);
    }

    /**
     * For each class, builds a fresh map of each field's toSerializableField result and stores it
     * under the same key. Replacing the value of an existing key does not change the HashMap's
     * structure, so the key iterator stays valid through the loop.
     */
    public void toSerializable() {
        Iterator<String> clazzIter = mapsByClass.keySet().iterator();
        while (clazzIter.hasNext()) {
            String className = clazzIter.next();
            Map<String, Model.Field<?, ?>> fieldMap = mapsByClass.get(className);
            Map<String, Model.Field<?, ?>> newMap = new HashMap<>();
            Iterator<String> fieldIter = fieldMap.keySet().iterator();
            while (fieldIter.hasNext()) {
                String field = fieldIter.next();
                newMap.put(field, fieldMap.get(field).toSerializableField());
            }
            mapsByClass.put(className, newMap);
        }
    }

    public boolean hasFieldMap(Class<? extends Model> clazz) {
        return mapsByClass.containsKey(clazz.getCanonicalName());
    }

    public String getRootClassName() {
        return rootClassName;
    }

    @Override
    public String toString() {
        // Builds one block per class, such as "A:\n  x: <field>\n", printing each field through
        // its own toString. Classes and fields appear in HashMap iteration order.
        StringBuilder outBuilder = new StringBuilder();
        Iterator<String> clazzIter = mapsByClass.keySet().iterator();
        while (clazzIter.hasNext()) {
            String className = clazzIter.next();
            outBuilder.append(className).append(":\n");
            Map<String, Model.Field<?, ?>> fieldMap = mapsByClass.get(className);
            Iterator<String> fieldIter = fieldMap.keySet().iterator();
            while (fieldIter.hasNext()) {
                String field = fieldIter.next();
                outBuilder.append("  ").append(field).append(": ").append(fieldMap.get(field)).append("\n");
            }
        }

        return outBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ids 1 to 3 between the header's start and finish. These are the ids
        // FieldMappingDictionaryCreator reads, so the two must change together.
        int headerStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, version);
        // Flattens the map: for example {A: {x: f1, y: f2}} becomes one entry (A, [(x, f1), (y,
        // f2)]). The order follows HashMap iteration, and reading does not depend on it because
        // the constructor rebuilds maps.
        ArrayList<FieldMappingDictionaryEntry> serializedDictionary = new ArrayList<>();
        Iterator<String> clazzIter = mapsByClass.keySet().iterator();
        while (clazzIter.hasNext()) {
            String className = clazzIter.next();
            serializedDictionary.add(new FieldMappingDictionaryEntry(className, mapsByClass.get(className)));
        }
        ParcelWriter.writeTypedList(dest, 2, serializedDictionary, false);
        ParcelWriter.writeString(dest, 3, getRootClassName(), false);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    /**
     * One field name and its Model.Field, in the form they travel in a parcel. FieldMapPairCreator
     * reads the same ids 1 to 3 that writeToParcel writes.
     */
    @SafeParcelable.CreatorAnnotation(creator = "FieldMapPairCreator")
    public static class FieldMapPair extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FieldMapPair> CREATOR = new FieldMapPairCreator();
        @SafeParcelable.VersionFieldAnnotation(id = 1)
        private final int version;
        @SafeParcelable.FieldAnnotation(id = 2)
        final String fieldName;
        @SafeParcelable.FieldAnnotation(id = 3)
        final Model.Field<?, ?> fieldValue;

        @SafeParcelable.ConstructorAnnotation
        FieldMapPair(@SafeParcelable.ParamAnnotation(id = 1) int version,
                     @SafeParcelable.ParamAnnotation(id = 2) String fieldName,
                     @SafeParcelable.ParamAnnotation(id = 3) Model.Field<?, ?> value) {
            this.version = version;
            this.fieldName = fieldName;
            fieldValue = value;
        }

        /**
         * Used when flattening a live map, so pairs built this way are written as version 1.
         */
        FieldMapPair(String fieldName, Model.Field<?, ?> value) {
            version = 1;
            this.fieldName = fieldName;
            fieldValue = value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int headerStart = ParcelWriter.beginObjectHeader(dest);
            ParcelWriter.writeInt(dest, 1, version);
            ParcelWriter.writeString(dest, 2, fieldName, false);
            ParcelWriter.writeParcelable(dest, 3, fieldValue, flags, false);
            ParcelWriter.finishObjectHeader(dest, headerStart);
        }
    }

    /**
     * All the fields of one class as a list of FieldMapPair, the unit that the dictionary's id 2
     * list holds.
     */
    @SafeParcelable.CreatorAnnotation(creator = "FieldMappingDictionaryEntryCreator")
    public static class FieldMappingDictionaryEntry extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FieldMappingDictionaryEntry> CREATOR = new FieldMappingDictionaryEntryCreator();

        @SafeParcelable.VersionFieldAnnotation(id = 1)
        private final int version;
        @SafeParcelable.FieldAnnotation(id = 2)
        final String className;
        @SafeParcelable.FieldAnnotation(id = 3)
        final ArrayList<FieldMapPair> fieldMappings;

        @SafeParcelable.ConstructorAnnotation
        FieldMappingDictionaryEntry(@SafeParcelable.ParamAnnotation(id = 1) int version,
                                    @SafeParcelable.ParamAnnotation(id = 2) String className,
                                    @SafeParcelable.ParamAnnotation(id = 3) ArrayList<FieldMapPair> fieldMappings) {
            this.version = version;
            this.className = className;
            this.fieldMappings = fieldMappings;
        }

        /**
         * Turns a map into pairs in HashMap order. A null map gives a null list rather than an
         * empty one, and that list goes to writeTypedList as it is.
         */
        FieldMappingDictionaryEntry(String className, Map<String, Model.Field<?, ?>> fieldMap) {
            version = 1;
            this.className = className;
            ArrayList<FieldMapPair> fieldMappings;
            if (fieldMap == null) {
                fieldMappings = null;
            } else {
                fieldMappings = new ArrayList<>();
                Iterator<String> fieldIter = fieldMap.keySet().iterator();
                while (fieldIter.hasNext()) {
                    String field = fieldIter.next();
                    fieldMappings.add(new FieldMapPair(field, fieldMap.get(field)));
                }
            }
            this.fieldMappings = fieldMappings;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int headerStart = ParcelWriter.beginObjectHeader(dest);
            ParcelWriter.writeInt(dest, 1, version);
            ParcelWriter.writeString(dest, 2, className, false);
            ParcelWriter.writeTypedList(dest, 3, fieldMappings, false);
            ParcelWriter.finishObjectHeader(dest, headerStart);
        }
    }
}
