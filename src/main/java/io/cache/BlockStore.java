package io.cache;

import java.util.ArrayList;

/**
 * A virtual "memory" which stores blocks and organize them
 */
public final class BlockStore {
    public long length;
    public int firstBlock = 0;
    public final ArrayList<byte[]> blocks = new ArrayList<>();

    /**
     * Preallocates 512-byte blocks so that the block holding the given position exists
     *
     * @param length the last position that has to be stored
     */
    public void ensureCapacity(long length) {
        int neededBlocks = ((((int) (length >> 9))) - blocks.size()) + 1;

        // add more blocks
        for (int i = 0; i < neededBlocks; i++) {
            blocks.add(new byte[512]);
        }

        this.length = length + 1;
    }
}
