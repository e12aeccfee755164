/*
 * Holds one static OkHttpClient.Builder for shared use; it stays null until some code assigns it.
 */
package app.network2;

import okhttp3.OkHttpClient;

public abstract class HttpConfig {
    public static OkHttpClient.Builder sharedBuilder;
}
