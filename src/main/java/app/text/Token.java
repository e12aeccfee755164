/*
 * Root token type, holding its text in a public, mutable field.
 */
package app.text;

public abstract class Token {
    public String text;

    public Token(String text) {
        this.text = text;
    }
}
