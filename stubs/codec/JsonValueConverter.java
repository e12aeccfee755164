package codec;

import org.json.JSONObject;

/**
 * Stands in for the Flutter engine's JSON value wrapper (io.flutter.plugin.common.JSONUtil.wrap, no registry serves
 * it): a value as org.json holds it, null as JSONObject.NULL.
 */
public final class JsonValueConverter {
    private JsonValueConverter() {
    }

    public static Object encodeValue(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }
}
