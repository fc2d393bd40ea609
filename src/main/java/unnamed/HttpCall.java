package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request. ignoreErrors marks a call whose failure is not reported (a cancelled download).
 */
public final class HttpCall {
    public final String url;
    public final boolean ignoreErrors;

    public HttpCall(String url, boolean ignoreErrors) {
        this.url = url;
        this.ignoreErrors = ignoreErrors;
    }

    /** Sends the request and returns once the status and headers have arrived. */
    public HttpResponse execute() throws IOException {
        return new HttpResponse((HttpURLConnection) new URL(url).openConnection());
    }
}
