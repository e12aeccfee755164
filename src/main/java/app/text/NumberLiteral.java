/*
 * Literal token for numeric text; the no-argument constructor leaves text null.
 */
package app.text;

public final class NumberLiteral extends LiteralToken {
    public NumberLiteral() {
    }

    public NumberLiteral(String text) {
        super(text);
    }
}
