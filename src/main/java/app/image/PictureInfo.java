/*
 * Holds a picture's name, format code and raw bytes; parseFormat maps a format name to a code.
 */
package app.image;

public final class PictureInfo {
    public String name;
    public byte format; //image format
    public byte[] data;
    
    /**
     * Matching ignores case, giving codes 2 (emf) through 8 (gif); an unrecognised name leaves
     * format unchanged, 0 for a new instance.
     */
    public final void parseFormat(final String str) {
        if (str.equalsIgnoreCase("emf")) {
            this.format = 2;
        } else if (str.equalsIgnoreCase("wmf")) {
            this.format = 3;
        } else if (str.equalsIgnoreCase("pict")) {
            this.format = 4;
        } else if (str.equalsIgnoreCase("jpeg")) {
            this.format = 5;
        } else if (str.equalsIgnoreCase("png")) {
            this.format = 6;
        } else if (str.equalsIgnoreCase("dib")) {
            this.format = 7;
        } else if (str.equalsIgnoreCase("gif")) {
            this.format = 8;
        }
    }

}
