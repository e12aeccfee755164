package app.text;

public final class BooleanLiteral extends LiteralToken {
}
