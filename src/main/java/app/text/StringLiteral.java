package app.text;

public final class StringLiteral extends LiteralToken {
}
