/*
 * Token for bracket text; the protected constructor leaves text null.
 */
package app.text;

public final class BracketToken extends Token {
    protected BracketToken() {
        super(null);
    }

    public BracketToken(String text) {
        super(text);
    }
}
