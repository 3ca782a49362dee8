/*
 * Relays activity lifecycle events to LifecycleListener subclasses by wrapping each listener in an
 * Application.ActivityLifecycleCallbacks and registering it with the application. The nested
 * registry is only created on API level 14 or higher, so below that every registration returns
 * false and unregisterAll does nothing. The registry remembers each wrapper so unregisterAll can
 * remove them later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides a backwards compatible way to register lifecycle callbacks.
 */
public class LifecycleRegistrar {
    private final Application application;
    private LifecycleCallbackRegistry registry;

    public LifecycleRegistrar(Context context) {
        // The application context is cast to Application, so the constructor throws
        // ClassCastException if the context's application context is not an Application.
        application = (Application) context.getApplicationContext();
        // Lifecycle callbacks exist only from ICE_CREAM_SANDWICH on; on older devices registry
        // stays null, which both public methods check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registry = new LifecycleCallbackRegistry(application);
        }
    }

    /**
     * Returns {@code true} if the relevent lifecycle callbacks were actually registered (can
     * fail if we're unable to get an {@link android.app.Application}).
     */
    public boolean registerListener(LifecycleListener listener) {
        // False either when no registry exists or when the registry has no application to register
        // with.
        return registry != null && registry.registerListener(listener);
    }

    public void unregisterAll() {
        if (registry != null) {
            registry.unregisterAll();
        }
    }

    /**
     * A lifecycle listener that is registered through {@link LifecycleRegistrar} that will receive
     * all lifecycle callbacks.
     */
    public abstract static class LifecycleListener {
        /**
         * Every callback has an empty body, so a subclass overrides only the events it needs.
         */
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        public void onActivityDestroyed(Activity activity) { }
    }

    static class LifecycleCallbackRegistry {
        private final Application application;
        /**
         * Holds each wrapper registered so far, so unregisterAll can hand the same objects back to
         * the application.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks =
                new HashSet<Application.ActivityLifecycleCallbacks>();

        LifecycleCallbackRegistry(Application application) {
            this.application = application;
        }

        /**
         * TargetApi only silences the API-level lint check; the real version gate is the outer
         * constructor, which never builds a registry on older devices.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerListener(final LifecycleListener listener) {
            if (application != null) {
                // A new wrapper is made on every call, so registering the same listener twice adds
                // two distinct callbacks and the listener then receives each event twice.
                Application.ActivityLifecycleCallbacks callback = new Application
                        .ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        listener.onActivityCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        listener.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        listener.onActivityResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        listener.onActivityPaused(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        listener.onActivityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        listener.onActivitySaveInstanceState(activity, bundle);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        listener.onActivityDestroyed(activity);
                    }
                };
                application.registerActivityLifecycleCallbacks(callback);
                // Stored only after registration succeeds with a non-null application, so the set
                // holds only callbacks that were passed to registerActivityLifecycleCallbacks.
                callbacks.add(callback);
                return true;
            }
            return false;
        }
    }
}
