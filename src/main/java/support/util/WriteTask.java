/*
 * Carries one buffer snapshot from FileLogWriter.flush to the writer thread, where run hands it to
 * writeToFile.
 */
package support.util;

class WriteTask implements Runnable {
    final FileLogWriter writer;
    final String content;

    WriteTask(FileLogWriter writer, String content) {
        this.writer = writer;
        this.content = content;
    }

    @Override
    public void run() {
        writer.writeToFile(content);
    }
}
