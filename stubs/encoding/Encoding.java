// Stand-in for Firebase datatransport's Encoding (shrunk package name).
package encoding;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
