/*
 * Debug logging to logcat and to a file buffer. debug passes messages through logChunked when
 * logging is enabled and the threshold allows them. logChunked hands the whole message to the
 * shared FileLogWriter and prints it to logcat in slices, each prefixed with the time.
 */
package support.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    public static final FileLogWriter writer = new FileLogWriter();
    private static boolean enabled = true;
    /**
     * Threshold: debug logs only while this is 1 or lower.
     */
    private static int level = 1;
    private static boolean fileLoggingEnabled = false;
    /**
     * Also names the folder that FileLogWriter writes into.
     */
    static String tag = "lite-weather";
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Index 0 of the new Exception's trace is this method, so 1 is its direct caller. Returns
     * Class.method(line) with the package stripped, such as MainActivity.onCreate(42). Returns
     * null when the depth is past the end of the stack, and an empty string if formatting fails.
     */
    public static final String getCallerLocation(int stackDepth) {
        String callerLocation = null;
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        if (stackTrace != null && stackTrace.length > stackDepth) {
            StackTraceElement frame = stackTrace[stackDepth];
            if (frame != null) {
                callerLocation = "";

                try {
                    String className = frame.getClassName();
                    int lastDot = className.lastIndexOf(".");
                    String simpleClassName;
                    if (lastDot > -1) {
                        // lastDot is always below the length here, so this keeps the text after
                        // the last dot.
                        simpleClassName = className.substring(lastDot < className.length() ? lastDot + 1 : lastDot);
                    } else {
                        simpleClassName = className;
                    }

                    callerLocation = simpleClassName + "." + frame.getMethodName() + "(" + frame.getLineNumber() + ")";
                } catch (Exception e) {
                }
            }
        }

        return callerLocation;
    }

    private static void logChunked(int level, String tag, String msg) {
        if (msg != null && tag != null) {
            writer.append(msg);
            // The file buffer gets the whole message, while logcat gets 1948-character slices, so
            // a 4000-character message prints as 1948, 1948 and 104.
            short chunkSize = 1948;

            for (; msg.length() > chunkSize; msg = msg.substring(chunkSize)) {
                printLog(level, tag, msg.substring(0, chunkSize));
            }

            printLog(level, tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (1 >= level && enabled) {
            logChunked(1, tag, msg);
        }
    }

    /**
     * Maps 0 to 4 onto verbose through error; any other level prints nothing.
     */
    private static void printLog(int level, String tag, String msg) {
        String log = timeFormat.format(new Date()) + " " + msg;
        if (level == 0) {
            Log.v(tag, log);
        } else if (level == 1) {
            Log.d(tag, log);
        } else if (level == 2) {
            Log.i(tag, log);
        } else if (level == 3) {
            Log.w(tag, log);
        } else if (level == 4) {
            Log.e(tag, log);
        }
    }
}
