/*
 * Wraps HttpURLConnection in separate steps: connect opens a timed connection with the given
 * headers, writeRequestBody streams a body into it, and readResponse drains the reply into a
 * string, in that order. Every step prints and swallows I/O errors, so failure shows only as a
 * null result or a missing body. copy and closeAll are the shared stream plumbing.
 */
package support.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The connection steps HttpRequest runs, stream helpers, and a shared client for plain GETs.
 */
public class HttpConnector {

    /**
     * Milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * HttpConnector has no instance fields, so this one instance can be shared freely.
     */
    public static final HttpConnector client = new HttpConnector();

    /**
     * GETs the url and returns the body, or null when the request fails.
     */
    @SuppressWarnings("deprecation")
    public String get(String url) {
        // A new HttpClient is built for every call.
        return new HttpClient(url).request("GET");
    }

    /**
     * Opens and connects; null when no connection is made. withBody prepares the connection for a
     * request body.
     */
    public static HttpURLConnection connect(String url, String method, Map headers, boolean withBody) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            if (headers != null) {
                // The map is raw, so keys and values of any type are turned to text; a null one
                // becomes the text "null".
                for (Object o : headers.entrySet()) {
                    Map.Entry header = (Map.Entry) o;
                    conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            // Must be set before connect, since a connected HttpURLConnection rejects this change.
            conn.setDoOutput(withBody);
            conn.connect();
            return conn;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeRequestBody(HttpURLConnection conn, InputStream body) {
        OutputStream out = null;
        try {
            out = conn.getOutputStream();
            // The body stream is only read here, never closed; the caller stays responsible for
            // closing it.
            copy(out, body);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A null out, left by a failed getOutputStream, is skipped by closeAll.
            closeAll(new Closeable[]{out});
        }
    }

    /**
     * Returns the body as UTF-8 text and also copies it into sink when one is given. Null when it
     * cannot be read, an error status included.
     */
    public static String readResponse(HttpURLConnection conn, OutputStream sink) {
        InputStream in = null;
        try {
            in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(bytes, in);
            if (sink != null) {
                // The sink receives the bytes only after the whole body has been read, so a read
                // that fails midway writes nothing to it.
                bytes.writeTo(sink);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeAll(new Closeable[]{in});
        }
    }

    public static void closeStreams(Closeable... streams) {
        closeAll(streams);
    }

    public static void copy(OutputStream out, InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream; neither stream is closed, and only out is flushed.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * Closes each non-null stream; a failing close does not stop the others.
     */
    public static void closeAll(Closeable[] streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
