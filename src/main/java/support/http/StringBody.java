/*
 * Turns a string into a UTF-8 request body for HttpRequest. openResponseStream always returns
 * null, so no separate response sink is given.
 */
package support.http;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

class StringBody implements HttpBody {

    final HttpClient client;
    final String body;

    StringBody(HttpClient client, String body) {
        this.client = client;
        this.body = body;
    }

    @Override
    public OutputStream openResponseStream() {
        return null;
    }

    @Override
    public InputStream openRequestStream() {
        // Null or empty text gives a null stream, which execute treats as a request with no body
        // to write.
        if (!TextUtils.isEmpty(body)) {
            try {
                return new ByteArrayInputStream(body.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
