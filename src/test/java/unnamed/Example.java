/*
 * Runs three parts in sequence and prints their output rather than asserting on it. First, a
 * FieldMappingDictionary with Person and Address maps is sent through a Parcel and read back.
 * Second, an AndroidLogger writes at its default level. Third, a LifecycleRegistrar listener
 * prints each event of a launched activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's example, run under Robolectric with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static class Person extends Model {
    }

    static class Address extends Model {
    }

    @Test
    public void run() {
        // Field maps of two model classes, through a Parcel and back.
        Map<String, Model.Field<?, ?>> person = new HashMap<>();
        // Arguments are version 1, id 0, output false, safeParcelableFieldId 2, load false,
        // className null, typeIn 7, outputFieldName "name" and no proxy. The null className and
        // proxy are left out of the parcel and read back as null.
        person.put("name", new Model.Field<String, String>(1, 0, false, 2, false, null, 7, "name", null));
        // Names Address by canonical name, the key under which the dictionary's Address map is
        // found.
        person.put("home", new Model.Field<Address, Address>(1, 11, false, 3, true,
                Address.class.getCanonicalName(), 11, "home", new ProxyParcel(1)));
        Map<String, Model.Field<?, ?>> address = new HashMap<>();
        address.put("city", new Model.Field<String, String>(1, 0, false, 2, false, null, 7, "city", null));
        FieldMappingDictionary dictionary = new FieldMappingDictionary(Person.class);
        dictionary.putFieldMap(Person.class, person);
        dictionary.putFieldMap(Address.class, address);

        Parcel parcel = Parcel.obtain();
        dictionary.writeToParcel(parcel, 0);
        // Writing left the position at the end, so it is reset to 0 before the creator reads from
        // the first header.
        parcel.setDataPosition(0);
        FieldMappingDictionary copy = FieldMappingDictionary.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The printed copy shows both maps and every Field's values, including home's ProxyParcel.
        System.out.println("Read back from the parcel:\n" + copy);

        // A logger at its default level: info passes, debug does not.
        ShadowLog.stream = System.out;
        Logger logger = new AndroidLogger();
        logger.info("Example", "info reaches the log");
        logger.debug("Example", "debug stays out");
        // Setting the stream back to null stops ShadowLog echoing later log output to the console.
        ShadowLog.stream = null;

        // Lifecycle events of a launched activity.
        LifecycleRegistrar registrar = new LifecycleRegistrar(RuntimeEnvironment.getApplication());
        registrar.registerListener(new LifecycleRegistrar.LifecycleListener() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { System.out.println("created"); }
            @Override public void onActivityStarted(Activity activity) { System.out.println("started"); }
            @Override public void onActivityResumed(Activity activity) { System.out.println("resumed"); }
            @Override public void onActivityPaused(Activity activity) { System.out.println("paused"); }
            @Override public void onActivityStopped(Activity activity) { System.out.println("stopped"); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { System.out.println("saved state"); }
            @Override public void onActivityDestroyed(Activity activity) { System.out.println("destroyed"); }
        });
        // setup runs create, start and resume. The remaining calls drive the activity through
        // pause, stop, state saving and destroy, so all seven callbacks print.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().saveInstanceState(new Bundle()).destroy();
        // Removes the listener from the application so it does not outlive this run.
        registrar.unregisterAll();
    }
}
