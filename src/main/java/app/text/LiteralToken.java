/*
 * Base for literal tokens whose getValue returns the stored text unchanged.
 */
package app.text;

public abstract class LiteralToken extends Token {
    protected LiteralToken() {
        super(null);
    }

    protected LiteralToken(String text) {
        super(text);
    }

    public String getValue() {
        return text;
    }
}
