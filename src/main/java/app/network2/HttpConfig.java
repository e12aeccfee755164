package app.network2;

import okhttp3.t_2$a;

public abstract class HttpConfig {
    public static t_2$a sharedBuilder;
}
