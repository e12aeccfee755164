/*
 * Literal token for boolean text; the no-argument constructor leaves text null.
 */
package app.text;

public final class BooleanLiteral extends LiteralToken {
    public BooleanLiteral() {
    }

    public BooleanLiteral(String text) {
        super(text);
    }
}
