package io.cache;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * A non-buffered byte cache which allows output and input operations, preventing the
 * absence of a ByteBuffer-like which allows both operations
 */
public final class CachedDataOutput extends AbstractBitStream implements DataOutput {
    public final byte[] scratch = new byte[8];
    public final BlockStore cache = new BlockStore();
    public final OutputStream out;

    /**
     * Creates a cached output with an underlying output stream
     *
     * @param out the output stream where the data will be flushed
     * @throws IllegalArgumentException if out == null
     * @apiNote this class does not handle its problems, if any
     * underlying stream will throw an exception and the size of written information will differ
     */
    public CachedDataOutput(OutputStream out) {
        if (out == null) {
            throw new IllegalArgumentException("stream == null!");
        }
        this.out = out;
    }

    @Override
    public int readByte() throws IOException {
        bitOffset = 0;
        long pos = streamPos;
        int value;
        if (pos >= cache.length) {
            value = -1;
        } else {
            value = cache.blocks.get((int) (pos >> 9))[(int) (pos & 0x1ffL)] & 0xff;
        }
        if (value >= 0) {
            streamPos++;
        }
        return value;
    }

    @Override
    public int readBuffer(byte[] b2, int start, int len) throws IOException {
        int toReturn = 0;
        bitOffset = 0;
        long pos = streamPos;
        if (len > b2.length - start || len < 0 || start < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (len != 0) {
            long length = cache.length;
            if (pos >= length) {
                toReturn = -1;
            } else {
                int available = len + pos > length ? (int) (length - pos) : len;
                byte[] block = cache.blocks.get((int) (pos >> 9));
                int inBlock = (int) (pos & 0x1ffL);
                toReturn = Math.min(available, 512 - inBlock);
                System.arraycopy(block, inBlock, b2, start, toReturn);
            }
        }

        if (toReturn > 0) {
            streamPos += toReturn;
        }

        return toReturn;
    }

    /**
     * Disposes all data of the cache BEFORE given position and then puts them into the stream
     *
     * @param pos the position from start until the data would be flushed, THE BYTE AT POSITION WILL NOT BE FLUSHED
     * @throws IndexOutOfBoundsException if a portion of data was already flushed
     * @throws IndexOutOfBoundsException if positions[pos] is after the bounds of the cache
     * @throws IOException               if writing data to stream fails
     */
    public void flushBefore(long pos) throws IOException {
        long oldFlushedPos = flushedPos;
        checkClosed();
        if (pos > streamPos) {
            throw new IndexOutOfBoundsException("Trying to flush outside of current position");
        } else if (pos < flushedPos) {
            throw new IndexOutOfBoundsException("Trying to flush within already flushed portion");
        }

        flushedPos = pos;
        int start = (int) (oldFlushedPos & 0x1ffL);
        int bid = (int) (oldFlushedPos >> 9);
        int len = (int) (pos - oldFlushedPos);

        if (len + oldFlushedPos > cache.length) {
            throw new IndexOutOfBoundsException("Argument out of cache");
        }

        if (bid < cache.firstBlock) {
            throw new IndexOutOfBoundsException("The requested data are already disposed");
        }

        // flushing
        while (len > 0) {
            byte[] block = cache.blocks.get(bid);

            int inBlockLength = Math.min(512 - start, len);
            out.write(block, start, inBlockLength);
            bid++;
            start = 0;
            len -= inBlockLength;
        }

        bid = (int) (pos >> 9);

        // already flushed from cache
        if (bid > cache.firstBlock) {
            // disposing caches
            for (int i = cache.firstBlock; i < bid; i++) {
                cache.blocks.set(i, null);
            }

            // count this as the lowest index
            cache.firstBlock = bid;
        }

        out.flush();
    }

    public void flushBits() {
        try {
            checkClosed();
            int bits = bitOffset;
            // remove just started bits which will be rewritten
            // keep other ones (non-aligned to byte)
            if (bits != 0) {
                int last = readByte();

                if (last == -1) {
                    last = 0x00;
                    bitOffset = 0;
                } else {
                    checkClosed();
                    seek(streamPos - 1);
                    last &= (0xFF << 8 - bits);
                }

                write(last);
            }
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    public void writeBits(int bits, long v) {
        // bits can be one of:
        // 1. unaligned to byte
        // 2. aligned - can append first bits to already written one
        try {
            checkClosed();
            int sofar = bitOffset;
            if (sofar > 0) {
                int last = readByte();

                // a byte wasn't written yet so
                if (last == -1) {
                    last = 0;
                } else {
                    checkClosed();
                    seek(streamPos - 1);
                }

                // free space
                int space = 8 - sofar;

                // enough to be written
                if (bits >= space) {
                    // generate mask e.g. if free 6 the mask = 0b00111111
                    int mask = 0xFF >>> 8 - space;
                    bits -= space;

                    last &= ~(mask);
                    last |= (int) ((v >> bits) & mask);
                    write(last);
                } else {
                    // all bits fit into the current byte
                    int offset = sofar + bits;
                    int mask = -1 >>> 32 - bits;

                    last &= ~(mask << (8 - offset));
                    last |= (int) ((v & mask) << (8 - offset));
                    write(last);

                    checkClosed();
                    seek(streamPos - 1);
                    bitOffset = offset;

                    bits = 0;
                }
            }

            while (bits > 7) {
                bits -= 8;
                write((int) (v >> bits) & 0xFF);
            }

            if (bits > 0) {
                write((int) (v << (8 - bits)) & 0xFF);
                checkClosed();
                seek(streamPos - 1);
                bitOffset = bits;
            }
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    // helper method
    public void encodeChars(String str) throws IOException {
        char[] chars = str.toCharArray();
        int start = 0;
        int length = chars.length;
        if (start < 0 || length < 0 || start + length > chars.length) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < length; ++i) {
            encodeShort(chars[start + i]);
        }
    }

    public void encodeDouble(double v) throws IOException {
        encodeLong(Double.doubleToLongBits(v));
    }

    public void encodeFloat(float v) throws IOException {
        encodeInt(Float.floatToIntBits(v));
    }

    public void encodeInt(int v) throws IOException {
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            scratch[0] = (byte) (v >> 24);
            scratch[1] = (byte) (v >> 16);
            scratch[2] = (byte) (v >> 8);
            scratch[3] = (byte) (v);
        } else {
            scratch[3] = (byte) (v >> 24);
            scratch[2] = (byte) (v >> 16);
            scratch[1] = (byte) (v >> 8);
            scratch[0] = (byte) (v);
        }

        write(scratch, 0, 4);
    }

    public void encodeLong(long v) throws IOException {
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            scratch[0] = (byte) (v >> 56);
            scratch[1] = (byte) (v >> 48);
            scratch[2] = (byte) (v >> 40);
            scratch[3] = (byte) (v >> 32);
            scratch[4] = (byte) (v >> 24);
            scratch[5] = (byte) (v >> 16);
            scratch[6] = (byte) (v >> 8);
            scratch[7] = (byte) (v);
        } else {
            scratch[7] = (byte) (v >> 56);
            scratch[6] = (byte) (v >> 48);
            scratch[5] = (byte) (v >> 40);
            scratch[4] = (byte) (v >> 32);
            scratch[3] = (byte) (v >> 24);
            scratch[2] = (byte) (v >> 16);
            scratch[1] = (byte) (v >> 8);
            scratch[0] = (byte) (v);
        }

        write(scratch, 0, 8);
    }

    public void encodeShort(int v) throws IOException {
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            scratch[0] = (byte) (v >> 8);
            scratch[1] = (byte) (v);
        } else {
            scratch[1] = (byte) (v >> 8);
            scratch[0] = (byte) (v);
        }

        write(scratch, 0, 2);
    }

    /**
     * Writes data of a utf string, always like if big endian provided
     *
     * @param s the string to write
     * @throws IOException if output stream throws
     */
    public void encodeUTF(String s) throws IOException {
        ByteOrder previousOrder = byteOrder;
        byteOrder = ByteOrder.BIG_ENDIAN;

        ByteArrayOutputStream o = new ByteArrayOutputStream();
        new DataOutputStream(o).writeUTF(s);
        write(o.toByteArray(), 0, o.size());

        byteOrder = previousOrder;
    }

    @Override
    public void write(int i) throws IOException {
        flushBits();
        if (streamPos >= cache.length) {
            cache.ensureCapacity(streamPos);
        }
        cache.blocks.get((int) (streamPos >> 9))[((int) (streamPos & 0x1ffL))] = (byte) i;
        streamPos++;
    }

    @Override
    public void writeBoolean(boolean val) {
        try {
            write(val ? 1 : 0);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeByte(int val) {
        try {
            write(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeBytes(String str) {
        for (int i = 0; i < str.length(); i++) writeByte(str.charAt(i)); // the low byte of each char
    }

    @Override
    public void writeChar(int val) {
        try {
            encodeShort(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeChars(String str) {
        try {
            encodeChars(str);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeDouble(double val) {
        try {
            encodeDouble(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeFloat(float val) {
        try {
            encodeFloat(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeInt(int val) {
        try {
            encodeInt(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeLong(long val) {
        try {
            encodeLong(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeShort(int val) {
        try {
            encodeShort(val);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void writeUTF(String str) {
        try {
            encodeUTF(str);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void write(byte[] b) {
        try {
            write(b, 0, b.length);
        } catch (IOException x) {
            throw rethrow(x);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        flushBits();
        long pos = streamPos;
        if (len > b.length - off || len < 0 || off < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (len != 0) {
            long last = len + pos - 1L;
            if (last >= cache.length) {
                cache.ensureCapacity(last);
            }
            int remaining = len;
            while (remaining > 0) {
                byte[] block = cache.blocks.get((int) (pos >> 9));
                int inBlock = (int) (0x1ffL & pos);
                int count = Math.min(512 - inBlock, remaining);
                System.arraycopy(b, off, block, inBlock, count);
                pos += count;
                remaining -= count;
                off += count;
            }
        }
        streamPos += len;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
