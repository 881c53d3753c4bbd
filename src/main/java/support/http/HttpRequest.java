package support.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Http request
 * <code>
 * new HttpRequest(URL).setMethod(METHOD).setHeaders(HEADERS).setBody(BODY).execute();
 * </code>
 */
public class HttpRequest {

    String url;
    String method;
    Map headers;
    HttpBody body;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Sends the request and returns the response read from the connection.
     */
    public String execute() {
        // setBody must be called before execute, because a null body throws here.
        InputStream chunk = body.openRequestStream();
        OutputStream resp = body.openResponseStream();
        // The last argument tells the connector whether a request body will be written.
        HttpURLConnection conn = HttpConnector.connect(url, method, headers, chunk != null);
        if (conn == null) {
            // Both streams are still closed when no connection is made, and null is returned.
            HttpConnector.closeStreams(chunk, resp);
            return null;
        }
        try {
            if (chunk != null) {
                HttpConnector.writeRequestBody(conn, chunk);
            }
            // disconnect runs after the response is read, even if reading throws. The outer
            // finally then closes both streams, so they close after disconnect.
            try {
                return HttpConnector.readResponse(conn, resp);
            } finally {
                conn.disconnect();
            }
        } finally {
            HttpConnector.closeStreams(chunk, resp);
        }
    }

    /**
     * set http request method, GET/POST/HEAD/...
     *
     * @param method http request method
     */
    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Set the http request headers
     *
     * @param headers http request headers
     */
    public HttpRequest setHeaders(Map headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Set the http request body
     *
     * @param body http request body
     */
    public HttpRequest setBody(HttpBody body) {
        this.body = body;
        return this;
    }

}
