package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The answer to an HttpCall: status, headers and a body to stream. close() ends the connection.
 */
public final class HttpResponse implements Closeable {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final Body body = new Body();
    private final HttpURLConnection connection;

    HttpResponse(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.statusCode = connection.getResponseCode();
        this.headers = connection.getHeaderFields();
    }

    public void close() {
        connection.disconnect();
    }

    /** The response body; an error status streams the error body. */
    public final class Body {
        public InputStream openStream() throws IOException {
            InputStream stream = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return stream != null ? stream : new ByteArrayInputStream(new byte[0]);
        }
    }
}
