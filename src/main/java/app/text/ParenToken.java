/*
 * Token for parenthesis text; the protected constructor leaves text null.
 */
package app.text;

public final class ParenToken extends Token {
    protected ParenToken() {
        super(null);
    }

    public ParenToken(String text) {
        super(text);
    }
}
