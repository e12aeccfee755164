package app.text;

public final class NumberLiteral extends LiteralToken {
}
