/*
 * Printer that concatenates println output into one buffer without adding line breaks;
 * describeApplication reads buffer directly.
 */
package support.util;

import android.util.Printer;

class StringPrinter implements Printer {
    StringBuilder buffer = new StringBuilder();

    public StringPrinter() {}

    public void println(String msg) {
        this.buffer.append(msg);
    }

    public String toString() {
        return this.buffer.toString();
    }
}
