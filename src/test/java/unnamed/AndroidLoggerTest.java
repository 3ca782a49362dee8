/*
 * Checks AndroidLogger's filtering against Robolectric's log shadow. At the default level, verbose
 * and debug are dropped while info and above pass. After setLevel(DEBUG), debug passes and verbose
 * does not. At ERROR, a WARN goes out only through logOrForce with force set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLoggerTest {
    private static final String TAG = "AndroidLoggerTest";

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Each entry becomes priority:message. Only the message is recorded, not the throwable
        // passed with the warning.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            messages.add(item.type + ":" + item.msg);
        }
        // Clears the shadow so the next assertion sees only the next step's messages.
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void writesOnlyAtOrAboveItsLevel() {
        Logger logger = new AndroidLogger();
        logger.verbose(TAG, "v");
        logger.debug(TAG, "d");
        logger.info(TAG, "i");
        logger.warn(TAG, "w", new RuntimeException());
        logger.error(TAG, "e");
        assertEquals(Arrays.asList(Log.INFO + ":i", Log.WARN + ":w", Log.ERROR + ":e"), logged());

        logger.setLevel(Log.DEBUG);
        logger.verbose(TAG, "v");
        logger.debug(TAG, "d");
        assertEquals(Arrays.asList(Log.DEBUG + ":d"), logged());

        logger.setLevel(Log.ERROR);
        logger.log(Log.WARN, TAG, "kept back");
        // Force bypasses the ERROR level, so this WARN appears where the plain log call above did
        // not.
        logger.logOrForce(Log.WARN, TAG, "forced", true);
        logger.log(Log.ERROR, TAG, "at the bar");
        assertEquals(Arrays.asList(Log.WARN + ":forced", Log.ERROR + ":at the bar"), logged());
    }
}
