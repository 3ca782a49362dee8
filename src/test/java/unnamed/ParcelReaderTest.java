/*
 * Checks how creators built on ParcelReader cope with parcels that differ from what they expect.
 * The first test shows that an unknown id in the middle of a FieldMapPair is skipped by its size.
 * It also shows that a Field missing most ids reads back with defaults. The second test shows that
 * a wrong object size, data cut short, or a first header that is not an object header each end in
 * ParseException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {
    /**
     * Every value differs from its default, so a value lost or swapped during a read shows in
     * toString.
     */
    private static final Model.Field<?, ?> FIELD =
            new Model.Field<String, String>(1, 3, true, 4, false, "a.B", 5, "out", new ProxyParcel(2));

    /** Writes a FieldMapPair with an extra string at id 7 between its known ids. */
    private static Parcel pairWithExtraId() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, 1);
        // FieldMapPair's creator does not know id 7. Placing it between known ids shows the read
        // carries on past it.
        ParcelWriter.writeString(parcel, 7, "from a newer writer", false);
        ParcelWriter.writeString(parcel, 2, "name", false);
        ParcelWriter.writeParcelable(parcel, 3, FIELD, 0, false);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void skipsUnknownIdsAndKeepsDefaultsForLeftOutOnes() {
        // The unknown id is skipped by its size and the known ids are still read.
        FieldMappingDictionary.FieldMapPair pair = (FieldMappingDictionary.FieldMapPair) new FieldMapPairCreator()
                .createFromParcel(pairWithExtraId());
        assertEquals("name", pair.fieldName);
        assertEquals(FIELD.toString(), pair.fieldValue.toString());

        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Only id 2, the Field's id, and id 6, its className, are written. The other seven values
        // must fall back to defaults.
        ParcelWriter.writeInt(parcel, 2, 9);
        ParcelWriter.writeString(parcel, 6, "a.B", false);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        Model.Field<?, ?> field = Model.Field.CREATOR.createFromParcel(parcel);
        // Version, output, safeParcelableFieldId, load and typeIn read as 0 or false;
        // outputFieldName and proxy read as null.
        assertEquals(new Model.Field<String, String>(0, 9, false, 0, false, "a.B", 0, null, null).toString(),
                field.toString());
    }

    @Test
    public void refusesObjectsThatAreNotWhatTheirHeaderSays() {
        Parcel shortSize = pairWithExtraId();
        // Position 4 is the object's size int. Data size minus the 8 bytes of header and size is
        // the true size, and 4 less makes it short. The last field then reads past end and
        // ensureAtEnd throws.
        shortSize.setDataPosition(4);
        shortSize.writeInt(shortSize.dataSize() - 8 - 4);
        shortSize.setDataPosition(0);
        assertRefused(shortSize);

        Parcel pastTheData = pairWithExtraId();
        // Cutting 4 bytes makes the header's size run past dataSize, so validateObjectHeader
        // refuses the object before any field is read.
        pastTheData.setDataSize(pastTheData.dataSize() - 4);
        assertRefused(pastTheData);

        Parcel notAnObject = Parcel.obtain();
        // The first header has id 1, not OBJECT_HEADER, so validateObjectHeader throws at once.
        ParcelWriter.writeInt(notAnObject, 1, 1);
        notAnObject.setDataPosition(0);
        assertRefused(notAnObject);
    }

    private static void assertRefused(Parcel parcel) {
        try {
            // A read that returns normally reaches fail, and any exception other than
            // ParseException propagates and fails the test.
            FieldMappingDictionary.FieldMapPair.CREATOR.createFromParcel(parcel);
            fail("read");
        } catch (ParcelReader.ParseException expected) {
        }
    }
}
