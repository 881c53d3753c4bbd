/*
 * Installs itself as the default uncaught-exception handler. On a crash it writes device info plus
 * the full stack trace to a timestamped log file on external storage, waits, then kills the
 * process. init must run first, because it supplies the context used for device info and the
 * directory the file goes to. One eagerly created instance serves the whole process.
 */
package support.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private DateFormat dateFormat;
    /**
     * Set only by init, under the public Downloads directory. Calling saveToFile before init hits
     * a null path, and its catch swallows the error.
     */
    private String crashDir;
    private String mLogPrefix = "crash";
    private Context context;
    private String folderName = "lite-weather";

    private CrashHandler() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss.SSS");
    }

    /**
     * Returns the written file's path, or null when external storage isn't mounted or any step of
     * the write throws.
     */
    private String saveToFile(String crashInfo) {
        String crashFilePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File crashDirFile = new File(crashDir);
                if (!crashDirFile.exists()) {
                    crashDirFile.mkdirs();
                }
                long now = System.currentTimeMillis();
                String date = dateFormat.format(new Date());
                // The name carries both the formatted local time and the raw millisecond count.
                String fileName = mLogPrefix + "-" + date + "-" + now + ".log";
                File crashFile = new File(crashDirFile, fileName);
                FileOutputStream fos = new FileOutputStream(crashFile);
                try {
                    fos.write(crashInfo.getBytes());
                } finally {
                    fos.close();
                }
                Log.e("CrashHandler", "save2File   " + crashFile.getAbsolutePath());
                crashFilePath = crashFile.toString();
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occurred while writing file...", e);
            }
        }
        return crashFilePath;
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable. For any other throwable, exitProcess kills the
     * process, so that branch does not return.
     */
    private boolean handleException(Throwable ex) {
        boolean handled = true;
        if (ex == null) {
            handled = false;
        } else {
            String crashMessage = stackTraceToString(ex);
            StringBuilder logBuilder = DeviceUtil.collectDeviceInfo(context);
            logBuilder.append("\n").append("CrashMessage:\n").append(crashMessage);
            saveToFile(logBuilder.toString());
            exitProcess();
        }
        return handled;
    }

    /**
     * Besides the Caused by sections that printStackTrace writes, the loop appends each cause's
     * own full trace in turn.
     */
    private String stackTraceToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        return writer.toString();
    }

    private void exitProcess() {
        try {
            // The three-second pause runs before the kill, and an interrupt only cuts it short;
            // the process is killed either way.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            Log.e("CrashHandler", "error : ", e);
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    public void init(Context context) {
        // The stored context is the application context, which lives as long as the process rather
        // than any activity passed in. The previous default handler is replaced without being
        // kept.
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.crashDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ folderName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs on the crashing thread. For a null throwable this just returns without killing the
        // process.
        handleException(ex);
    }
}
