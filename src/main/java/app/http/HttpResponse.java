/*
 * Pairs a status code with a body text; the two constructors take the same values in opposite
 * order.
 */
package app.http;

public final class HttpResponse {
    public static HttpResponse cachedInstance = null;
    public final String body;
    public int statusCode;

    public HttpResponse(int _statusCode, String _body) {
        statusCode = _statusCode;
        body = _body;
    }

    public HttpResponse(String responseBody, int code) {
        this.body = responseBody;
        this.statusCode = code;
    }
}
