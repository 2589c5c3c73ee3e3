package wire;

import java.util.Locale;

import app.util.AppUtils;

/**
 * Formats the two unsigned 16-bit values read at {@code offset} and {@code offset + 2}
 * of the buffer as "first->second".
 */
public final class ShortPair {
    public final byte[] data;
    /**
     * Defaults to 20, so with an unchanged offset the two values come from bytes 20-21 and 22-23.
     */
    public int offset = 20;

    public ShortPair(byte[] data) {
        this.data = data;
    }

    @Override
    public final String toString() {
        // Masking with 0xFFFF prints each short as unsigned, e.g. -1 prints as 65535.
        return String.format(Locale.ENGLISH, "%d->%d", AppUtils.readShort(offset, data) & 0xFFFF, AppUtils.readShort(offset + 2, data) & 0xFFFF);
    }
}
