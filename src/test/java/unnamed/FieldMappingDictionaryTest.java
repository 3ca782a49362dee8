/*
 * Tests FieldMappingDictionary against two model maps rooted at Person: Person, whose home field
 * names Address by canonical name, and Address, with a single city field. The tests cover four
 * things. First, lookup by class and by name. Second, a round trip through a Parcel that must
 * rebuild each map and link every read Field to the copy's own maps. Third, toSerializable
 * followed by linkFieldMaps, which swaps each Field for an equal-valued new one that is linked
 * again. Fourth, the line layout of toString. A last test refuses a hand-built parcel that leaves
 * out the root class name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FieldMappingDictionaryTest {
    static class Person extends Model {
    }

    static class Address extends Model {
    }

    static class Unmapped extends Model {
    }

    /**
     * getFieldMapByName keys on the canonical name, the same string that the home Field's
     * className holds.
     */
    private static final String ADDRESS = Address.class.getCanonicalName();

    private static Map<String, Model.Field<?, ?>> personMap() {
        Map<String, Model.Field<?, ?>> map = new HashMap<>();
        map.put("name", new Model.Field<String, String>(1, 0, false, 2, false, null, 7, "name", null));
        // Output true and an outputFieldName that differs from the key mean a round trip that
        // mixed up values or keys would show in toString.
        map.put("home", new Model.Field<Address, Address>(1, 11, true, 3, true, ADDRESS, 11, "homeOut", new ProxyParcel(4)));
        return map;
    }

    private static Map<String, Model.Field<?, ?>> addressMap() {
        Map<String, Model.Field<?, ?>> map = new HashMap<>();
        // Version 2 and an output name of town, unlike the key city, separate this Field's values
        // from Person's.
        map.put("city", new Model.Field<String, String>(2, 0, true, 5, false, null, 7, "town", null));
        return map;
    }

    private static FieldMappingDictionary dictionary() {
        FieldMappingDictionary dictionary = new FieldMappingDictionary(Person.class);
        dictionary.putFieldMap(Person.class, personMap());
        dictionary.putFieldMap(Address.class, addressMap());
        return dictionary;
    }

    @Test
    public void keepsFieldMaps() {
        FieldMappingDictionary dictionary = new FieldMappingDictionary(Person.class);
        Map<String, Model.Field<?, ?>> person = personMap();
        Map<String, Model.Field<?, ?>> address = addressMap();
        dictionary.putFieldMap(Person.class, person);
        dictionary.putFieldMap(Address.class, address);

        // assertSame shows that the dictionary keeps the given map itself, not a copy.
        assertSame(person, dictionary.getFieldMap(Person.class));
        assertSame(address, dictionary.getFieldMapByName(ADDRESS));
        assertTrue(dictionary.hasFieldMap(Address.class));
        // Unmapped was never put, so the dictionary answers false and null rather than throwing.
        assertFalse(dictionary.hasFieldMap(Unmapped.class));
        assertNull(dictionary.getFieldMap(Unmapped.class));
        // The root is stored as the canonical name of the class given to the constructor.
        assertEquals(Person.class.getCanonicalName(), dictionary.getRootClassName());
    }

    @Test
    public void travelsThroughParcel() {
        FieldMappingDictionary dictionary = dictionary();
        Parcel parcel = Parcel.obtain();
        dictionary.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FieldMappingDictionary result = FieldMappingDictionary.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(dictionary.getRootClassName(), result.getRootClassName());
        for (Class<? extends Model> clazz : new Class[] {Person.class, Address.class}) {
            Map<String, Model.Field<?, ?>> sent = dictionary.getFieldMap(clazz);
            Map<String, Model.Field<?, ?>> read = result.getFieldMap(clazz);
            assertEquals(sent.keySet(), read.keySet());
            for (String name : sent.keySet()) {
                Model.Field<?, ?> field = read.get(name);
                // Field has no equals, so comparing toString compares all nine parcelled values.
                assertEquals(sent.get(name).toString(), field.toString());
                // Each read Field must resolve to the result dictionary's map, not to the one that
                // was written.
                assertSame(result.getFieldMapByName(field.className), field.getClassNameFieldMap());
            }
        }
        // The nested link ends at the copy's Address map instance.
        assertSame(result.getFieldMap(Address.class), result.getFieldMap(Person.class).get("home").getClassNameFieldMap());
    }

    @Test
    public void toSerializableSwapsFieldsThatLinkFieldMapsLinksAgain() {
        FieldMappingDictionary dictionary = dictionary();
        // A HashMap copy keeps the old Field objects even if toSerializable changes the
        // dictionary's map in place.
        Map<String, Model.Field<?, ?>> before = new HashMap<>(dictionary.getFieldMap(Person.class));
        dictionary.toSerializable();
        dictionary.linkFieldMaps();

        Map<String, Model.Field<?, ?>> after = dictionary.getFieldMap(Person.class);
        assertEquals(before.keySet(), after.keySet());
        for (String name : before.keySet()) {
            // The Fields are new instances, yet their values are the same as before.
            assertNotSame(before.get(name), after.get(name));
            assertEquals(before.get(name).toString(), after.get(name).toString());
        }
        // After linkFieldMaps, the new home Field resolves to the Address map again.
        assertSame(dictionary.getFieldMap(Address.class), after.get("home").getClassNameFieldMap());
    }

    @Test
    public void toStringPutsEachFieldOnItsOwnLine() {
        String[] lines = dictionary().toString().split("\n");
        // Two class lines ending in a colon plus three field lines (name, home, city) make 5.
        assertEquals(5, lines.length);
        int classes = 0;
        for (String line : lines) {
            if (line.endsWith(":")) {
                classes++;
            } else {
                // Two spaces, the key, then Field{...} with at most one nested pair of braces:
                // home's ProxyParcel{version=4}. The other fields print a null proxy without
                // braces.
                assertTrue(line, line.matches("  (name|home|city): Field\\{[^{]*(\\{[^}]*\\})?[^{]*\\}"));
            }
        }
        assertEquals(2, classes);
    }

    @Test(expected = NullPointerException.class)
    public void refusesParcelWithoutRootClassName() {
        Parcel parcel = Parcel.obtain();
        // Builds a dictionary object by hand with a version at id 1 and an entry list at id 2, but
        // no root class name.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, 1);
        // An empty list is not null, so it is written even with writeNull false.
        ParcelWriter.writeTypedList(parcel, 2, new ArrayList<FieldMappingDictionary.FieldMappingDictionaryEntry>(), false);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // Reading this object is expected to throw NullPointerException.
        FieldMappingDictionary.CREATOR.createFromParcel(parcel);
    }
}
