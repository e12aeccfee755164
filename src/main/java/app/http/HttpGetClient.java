/*
 * Builds and sends an HTTPS GET request and returns its status code and body. The constructor
 * stores the target url and query params and creates an empty headers map, which callers may fill
 * before calling execute. execute passes url and params through buildUrlWithQuery and opens the
 * connection. It then copies every headers entry onto the connection, reads the whole response as
 * UTF-8 text, and wraps the status and text in an HttpResponse.
 */
package app.http;

import android.util.Log;

import com.lorretec.wpslib.fc.hssf.formula.StringConcat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.util3.MiscHelpers;

public final class HttpGetClient {
    /**
     * Request headers added on each execute call; keys and values are cast to String there, so
     * only String entries belong here.
     */
    public final HashMap headers;
    public final Map<String, String> params;
    public final String url;

    public HttpGetClient(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public static String buildUrlWithQuery(String baseUrl, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<String, String> first = (Map.Entry) it.next();
            sb.append(first.getKey()).append("=")
                    .append(first.getValue() != null ? URLEncoder.encode(first.getValue(), "UTF-8") : "");
        }
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            sb.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        String query = sb.toString();
        // With no params there is nothing to add, so baseUrl comes back unchanged and gets no '?'.
        if (query.isEmpty()) {
            return baseUrl;
        }

        // The separator depends on baseUrl: none if it already has a '?' and ends in '&', '&' if
        // it has a '?' but ends otherwise, and '?' if it has none.
        if (baseUrl.contains("?")) {
            if (baseUrl.endsWith("&")) {
                return StringConcat.join(baseUrl, query);
            } else {
                return StringConcat.join(baseUrl, "&".concat(query));
            }
        } else {
            return MiscHelpers.concatThree(baseUrl, "?", query);
        }
    }

    public final HttpResponse execute() throws IOException {
        String response = null;
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int statusCode;
        try {
            String fullUrl = buildUrlWithQuery(url, params);
            Log.isLoggable("FirebaseCrashlytics", 2);
            // The result is cast to HttpsURLConnection, so url must use the https scheme or the
            // cast throws.
            connection = (HttpsURLConnection) new URL(fullUrl).openConnection();
            // Connecting and reading each time out after 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            statusCode = connection.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null; in that case
            // the body stays null.
            inputStream = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder responseBuilder = new StringBuilder();

                int read;
                while ((read = bufferedReader.read(buffer)) != -1) {
                    responseBuilder.append(buffer, 0, read);
                }
                response = responseBuilder.toString();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {

                connection.disconnect();
            }
        }
        return new HttpResponse(statusCode, response);
    }
}
