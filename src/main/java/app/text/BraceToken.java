/*
 * Token for brace text; the protected constructor leaves text null.
 */
package app.text;

public final class BraceToken extends Token {

    protected BraceToken() {
        super(null);
    }

    public BraceToken(String text) {
        super(text);
    }
}
