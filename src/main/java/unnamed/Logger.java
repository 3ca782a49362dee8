package unnamed;

/**
 * A logger that writes tagged messages at a priority, dropping those below its level.
 * Priorities are those of {@link android.util.Log}.
 */
public interface Logger {
    /**
     * Returns {@code true} if a message of this priority would be written at the current level.
     */
    boolean isLoggable(String TAG, int priority);

    /**
     * Returns the lowest priority that is written.
     */
    int getLevel();

    /**
     * Sets the lowest priority that is written.
     */
    void setLevel(int level);

    /**
     * Writes a debug message and the throwable, if debug is loggable.
     */
    void debug(String TAG, String message, Throwable t);

    /**
     * Writes a verbose message and the throwable, if verbose is loggable.
     */
    void verbose(String TAG, String message, Throwable t);

    /**
     * Writes an info message and the throwable, if info is loggable.
     */
    void info(String TAG, String message, Throwable t);

    /**
     * Writes a warning and the throwable, if warn is loggable.
     */
    void warn(String TAG, String message, Throwable t);

    /**
     * Writes an error message and the throwable, if error is loggable.
     */
    void error(String TAG, String message, Throwable t);

    /**
     * Writes a debug message, if debug is loggable.
     */
    void debug(String TAG, String message);

    /**
     * Writes a verbose message, if verbose is loggable.
     */
    void verbose(String TAG, String message);

    /**
     * Writes an info message, if info is loggable.
     */
    void info(String TAG, String message);

    /**
     * Writes a warning, if warn is loggable.
     */
    void warn(String TAG, String message);

    /**
     * Writes an error message, if error is loggable.
     */
    void error(String TAG, String message);

    /**
     * Writes a message at the given priority, if that priority is loggable.
     */
    void log(int priority, String tag, String message);

    /**
     * Writes a message at the given priority if it is loggable, or always when {@code force}
     * is set.
     */
    void logOrForce(int priority, String tag, String message, boolean force);
}
