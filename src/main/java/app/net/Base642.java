/*
 * Builds two lookup tables once, at class load. The encode table maps values 0 to 63 to Base64
 * characters. The decode table maps a character code below 128 back to its value, so any lookup
 * must first check that the character is under 128.
 */
package app.net;

public final class Base642 {
    public static final char[] ENCODE_TABLE = new char[64];
    public static final byte[] decodeTable;

    // Standard Base64 alphabet and its reverse lookup; -1 marks characters outside the alphabet.
    static {
        int i = 0;
        int position = 0;
        char upper = 'A';
        while (upper <= 'Z') {
            ENCODE_TABLE[position] = upper;
            upper = (char) (upper + 1);
            position++;
        }
        char lower = 'a';
        while (lower <= 'z') {
            ENCODE_TABLE[position] = lower;
            lower = (char) (lower + 1);
            position++;
        }
        char digit = '0';
        while (digit <= '9') {
            ENCODE_TABLE[position] = digit;
            digit = (char) (digit + 1);
            position++;
        }
        char[] table = ENCODE_TABLE;
        // After 26 capitals, 26 lowercase letters and 10 digits, position is 62, so '+' lands at
        // 62 and '/' at 63.
        table[position] = '+';
        table[position + 1] = '/';
        decodeTable = new byte[128];
        int j = 0;
        while (true) {
            byte[] lookup = decodeTable;
            if (j >= lookup.length) {
                break;
            }
            lookup[j] = -1;
            j++;
        }
        while (i < 64) {
            // Runs only after every entry has been set to -1, so only alphabet characters get real
            // values. For example, 'A' (65) maps to 0 and '/' (47) maps to 63.
            decodeTable[ENCODE_TABLE[i]] = (byte) i;
            i++;
        }
    }
}
