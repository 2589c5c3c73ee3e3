/*
 * Holds header names and values as one flat array, each name at an even index with its value right
 * after, copied from a builder's list when built; toString prints one "name: value" line per pair.
 */
package net.norvilor;

import java.util.ArrayList;

public final class Headers {
    public final String[] entries;

    public Headers(HeadersBuilder builder) {
        ArrayList entries = builder.entries;
        this.entries = ((String[]) entries.toArray(new String[entries.size()]));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        String[] entries = this.entries;
        // Only whole pairs print: entries A, 1, B give "A: 1\n" and drop the lone B, and a null
        // entry prints as null.
        int length = entries.length / 2;

        for (int i = 0; i < length; i = i + 1) {
            int index = (i * 2);
            int index2 = index + 1;
            String firstPart = null;
            String fileName = null;
            if (index >= 0 && index < entries.length) {
                fileName = (entries[index]);
            }
            builder.append(fileName);
            builder.append(": ");

            if (index2 >= 0 && index2 < entries.length) {
                firstPart = (entries[index2]);
            }

            builder.append(firstPart);
            builder.append("\n");
        }

        return builder.toString();
    }

    public static final class HeadersBuilder {
        public final ArrayList entries = new ArrayList(20);
    }
}
