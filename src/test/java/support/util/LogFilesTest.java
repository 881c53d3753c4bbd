/*
 * Checks the crash and debug file logs under Robolectric, whose shadowed Environment supplies the
 * external Downloads folder and its mount state. logs() joins the text of every file in the folder
 * and answers empty while a read fails, so a waitFor poll simply tries again. The crash check
 * switches the storage state through ShadowEnvironment. The debug-log checks poll because the text
 * may reach the file after the call returns.
 */
package support.util;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import main.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;

/**
 * The crash file and the debug log file under Downloads/lite-weather.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    private static File logDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lite-weather");
    }

    /** All log files' text, empty until one is written. */
    private static String logs() {
        StringBuilder text = new StringBuilder();
        // listFiles gives null while the folder does not exist, and the loop then reads nothing.
        File[] files = logDir().listFiles();
        try {
            for (int i = 0; files != null && i < files.length; i++) {
                text.append(new String(Files.readAllBytes(files[i].toPath())));
            }
        } catch (Exception e) {
            return ""; // still being written
        }
        return text.toString();
    }

    @Test
    public void crashFileWrittenOnlyWhenStorageMounted() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        // The app installs the handler; handleException would end this JVM, so its file step is
        // called alone.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // saveToFile is private, so it is reached through reflection.
        Method save = CrashHandler.class.getDeclaredMethod("saveToFile", String.class);
        save.setAccessible(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed nothing is written and null comes back.
        assertNull(save.invoke(handler, "trace"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When storage is mounted the return value is the new file's path.
        File file = new File((String) save.invoke(handler, "trace"));
        assertEquals(logDir(), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("crash-.*\\.log"));
        // Compared with all logs, so the file holds exactly the trace and no other file in the
        // folder has text.
        assertEquals("trace", logs());
    }

    @Test
    public void flushWritesDebugLog() throws Exception {
        Logger.debug("t", "first line");
        Logger.writer.flush();
        // contains, not equals, leaves room for whatever Logger puts in the line before the
        // message.
        TestSupport.waitFor(() -> logs().contains("first line\n"));
    }

    @Test
    public void closeWritesWhatIsBuffered() throws Exception {
        FileLogWriter writer = new FileLogWriter();
        writer.append("last line");
        writer.close();
        // Exact equality shows the writer adds only a newline to the appended text.
        TestSupport.waitFor(() -> logs().equals("last line\n"));
        // Index 0 relies on this being the only file in the folder.
        assertTrue(logDir().listFiles()[0].getName().matches("debug-.*\\.log"));
    }
}
