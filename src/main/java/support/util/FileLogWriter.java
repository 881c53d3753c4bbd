/*
 * Collects log lines in memory and writes them to files on a dedicated ToFile thread. append adds
 * lines under a lock, and flush swaps in an empty buffer and posts the old text as a WriteTask.
 * That task calls writeToFile on the writer thread, which keeps file I/O off the calling thread.
 * Files go to Downloads/ under Logger.tag. close flushes, then waits for the thread to drain and
 * end.
 */
package support.util;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogWriter {
    private final int maxBufferSize;
    /**
     * Guards buffer during append and during the swap in flush.
     */
    private final Object lock;
    private Handler handler;
    private static DateFormat fileNameFormat;
    private StringBuilder buffer;

    public FileLogWriter() {
        // 512000 characters is the buffer size at which append flushes.
        this.maxBufferSize = 512000;
        this.lock = new Object();
        this.buffer = new StringBuilder();
        HandlerThread handlerThread = new HandlerThread("ToFile");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs on the writer thread through WriteTask. Empty content is skipped, so flush can post
     * even when nothing is buffered.
     */
    final void writeToFile(String content) {
        if (!TextUtils.isEmpty(content)) {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Each write goes to a file named to the second. A second write within the same
            // second is appended to that file.
            File logFile = new File(storageDir.getAbsolutePath()+'/'+ Logger.tag, "debug-" + fileNameFormat.format(new Date()) + ".log");
            // Any failure, such as unwritable storage, is printed and that chunk is lost.
            try {
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(logFile, true));
                try {
                    out.write(content.getBytes());
                } finally {
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void flush() {
        String content;
        // Taking the text and replacing the buffer under the lock means appends made during the
        // write go to the new buffer, so they are neither lost nor written twice.
        synchronized (this.lock) {
            content = this.buffer.toString();
            this.buffer = new StringBuilder();
        }
        this.handler.post(new WriteTask(this, content));
    }

    /**
     * Writes out what is buffered, then ends the writer thread once that write is done and
     * returns after it.
     */
    public void close() {
        flush();
        handler.getLooper().quitSafely();
        try {
            handler.getLooper().getThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    public void append(String message) {
        // The flush happens before this message is added. The buffer can therefore pass the limit
        // by one message, and that message starts the next buffer.
        if (this.buffer.length() >= this.maxBufferSize) {
            this.flush();
        }
        synchronized (this.lock) {
            this.buffer.append(message).append("\n");
        }
    }

    static {
        // Shared format for file names, with one-second resolution.
        fileNameFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }
}
