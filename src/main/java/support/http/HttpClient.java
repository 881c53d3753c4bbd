/*
 * Wraps a fixed URL and sends one request per call by building an HttpRequest with a StringBody.
 * The shorter overloads pass null for the missing body or headers.
 */
package support.http;

import java.util.Map;

public class HttpClient {

    private String url;

    public HttpClient(String url) {
        this.url = url;
    }

    @Deprecated
    public String request(String method) {
        return requestWithBody(method, null);
    }

    @Deprecated
    public String requestWithBody(String method, String body) {
        return requestWithBodyAndHeaders(method, body, null);
    }

    @Deprecated
    public String requestWithBodyAndHeaders(String method, String body, Map headers) {
        return new HttpRequest(url).setMethod(method).setHeaders(headers).setBody(new StringBody(this, body)).execute();
    }
}
