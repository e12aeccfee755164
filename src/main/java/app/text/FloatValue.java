/*
 * Mutable holder for one float, read and written through value.
 */
package app.text;

public final class FloatValue {
    public float value;

    public FloatValue(float initialValue) {
        this.value = initialValue;
    }
}
