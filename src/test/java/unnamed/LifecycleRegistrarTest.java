/*
 * Registers a listener through LifecycleRegistrar on the Robolectric application and drives one
 * activity through its whole lifecycle. Each of the seven callbacks must arrive once, in order.
 * After unregisterAll, a second activity's lifecycle must add nothing, so the count stays at
 * seven.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRegistrarTest {
    @Test
    public void deliversEveryEventUntilUnregistered() {
        final List<String> events = new ArrayList<>();
        LifecycleRegistrar registrar = new LifecycleRegistrar(RuntimeEnvironment.getApplication());
        // The first registration is expected to return true.
        assertTrue(registrar.registerListener(new LifecycleRegistrar.LifecycleListener() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { events.add("created"); }
            @Override public void onActivityStarted(Activity activity) { events.add("started"); }
            @Override public void onActivityResumed(Activity activity) { events.add("resumed"); }
            @Override public void onActivityPaused(Activity activity) { events.add("paused"); }
            @Override public void onActivityStopped(Activity activity) { events.add("stopped"); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { events.add("saved"); }
            @Override public void onActivityDestroyed(Activity activity) { events.add("destroyed"); }
        }));

        // setup covers create, start and resume. The later calls give pause, stop, saved and
        // destroyed, matching the expected order.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().saveInstanceState(new Bundle()).destroy();
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "saved", "destroyed"), events);

        registrar.unregisterAll();
        // The second activity skips saveInstanceState; any event at all would raise the count.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Still 7: nothing reached the listener after unregisterAll.
        assertEquals(7, events.size());
    }
}
