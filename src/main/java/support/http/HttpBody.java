/*
 * Supplies the stream a request body is read from and an optional response stream.
 */
package support.http;

import java.io.InputStream;
import java.io.OutputStream;

public interface HttpBody {
    OutputStream openResponseStream();
    InputStream openRequestStream();
}
