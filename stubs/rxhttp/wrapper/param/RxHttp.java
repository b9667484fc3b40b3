/*
 * Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp), which no registry here serves: a form POST
 * by URL with parameters, sent over HttpURLConnection. A URL without a scheme is resolved against
 * the default domain, which the app sets (the library takes it from the app's @DefaultDomain).
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class RxHttp {

    private static Callable<String> defaultDomain = () -> "";

    protected final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected RxHttp(String url) {
        this.url = url;
    }

    /** The base address for relative URLs, read again at each request. */
    public static void setDefaultDomain(Callable<String> domain) {
        defaultDomain = domain;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /** Adds a form field; a null value is not sent. */
    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    protected String fullUrl() throws Exception {
        return url.matches("^[a-zA-Z]+://.*") ? url : defaultDomain.call() + url;
    }
}
