/*
 * Filters log messages against one mutable minimum-priority threshold and forwards those that pass
 * to android.util.Log. Each level method checks isLoggable first, the two-argument overloads
 * delegate with a null throwable, and logOrForce can skip the check.
 */
package unnamed;

import android.util.Log;

/**
 * An implementation of {@link Logger} that uses android.util.Log
 */
public class AndroidLogger implements Logger {

    /**
     * Minimum priority that gets written, compared with the android.util.Log priority constants;
     * setLevel can change it at any time.
     */
    private int level;

    public AndroidLogger(int level) {
        this.level = level;
    }

    /**
     * Defaults to INFO, so verbose and debug output is dropped until the level is lowered.
     */
    public AndroidLogger() {
        this.level = Log.INFO;
    }

    @Override
    public boolean isLoggable(String TAG, int priority) {
        // The tag is not consulted; only the threshold counts. With the default level INFO (4), a
        // DEBUG (3) message gives 4 <= 3, which is false, so it is dropped, while WARN (5) gives 4
        // <= 5 and is written.
        return level <= priority;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void debug(String TAG, String message, Throwable t) {
        if (isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message, t);
        }
    }

    @Override
    public void verbose(String TAG, String message, Throwable t) {
        if (isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, message, t);
        }
    }

    @Override
    public void info(String TAG, String message, Throwable t) {
        if (isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, message, t);
        }
    }

    @Override
    public void warn(String TAG, String message, Throwable t) {
        if (isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, message, t);
        }
    }

    @Override
    public void error(String TAG, String message, Throwable t) {
        if (isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, message, t);
        }
    }

    @Override
    public void debug(String TAG, String message) {
        debug(TAG, message, null);
    }

    @Override
    public void verbose(String TAG, String message) {
        verbose(TAG, message, null);
    }

    @Override
    public void info(String TAG, String message) {
        info(TAG, message, null);
    }

    @Override
    public void warn(String TAG, String message) {
        warn(TAG, message, null);
    }

    @Override
    public void error(String TAG, String message) {
        error(TAG, message, null);
    }

    /**
     * Same as {@link #logOrForce(int, String, String, boolean)},
     * but with {@code force} set to {@code false}
     */
    @Override
    public void log(int priority, String tag, String message) {
        logOrForce(priority, tag, message, false);
    }

    /**
     * Writes a message with the specified tag and priority to a log.
     * This is implemented for {@link android.util.Log}
     */
    @Override
    public void logOrForce(int priority, String tag, String message, boolean force) {
        // When force is true the message is written whatever the current level is; otherwise the
        // usual threshold applies.
        if (force || isLoggable(tag, priority)) {
            Log.println(priority, tag, message);
        }
    }
}
