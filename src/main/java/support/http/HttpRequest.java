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
        InputStream requestStream = body.openRequestStream();
        OutputStream responseStream = body.openResponseStream();
        // The last argument tells the connector whether a request body will be written.
        HttpURLConnection conn = HttpConnector.connect(url, method, headers, requestStream != null);
        if (conn == null) {
            // Both streams are still closed when no connection is made, and null is returned.
            HttpConnector.closeStreams(requestStream, responseStream);
            return null;
        }
        try {
            if (requestStream != null) {
                HttpConnector.writeRequestBody(conn, requestStream);
            }
            // disconnect runs after the response is read, even if reading throws. The outer
            // finally then closes both streams, so they close after disconnect.
            try {
                return HttpConnector.readResponse(conn, responseStream);
            } finally {
                conn.disconnect();
            }
        } finally {
            HttpConnector.closeStreams(requestStream, responseStream);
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
