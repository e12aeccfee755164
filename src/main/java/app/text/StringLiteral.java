/*
 * Literal token for string text; the no-argument constructor leaves text null.
 */
package app.text;

public final class StringLiteral extends LiteralToken {
    public StringLiteral() {
    }

    public StringLiteral(String text) {
        super(text);
    }
}
