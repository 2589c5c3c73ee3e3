/*
 * Arithmetic tables for a binary field of size elements, with six preset fields. The constructor
 * fills expTable by repeated doubling, folding the value back with primitive whenever it reaches
 * size, and then inverts that table into logTable. multiply adds the two logarithms modulo size -
 * 1 and looks the sum up in expTable.
 */
package math.galois;

public final class GaloisField {
    public static final GaloisField field4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField field1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField field64 = new GaloisField(67, 64, 1);
    public static final GaloisField field16 = new GaloisField(19, 16, 1);
    public static final GaloisField field256 = new GaloisField(285, 256, 0);
    public static final GaloisField field256Alt = new GaloisField(301, 256, 1);
    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final Polynomial zeroPolynomial;
    public final int[] expTable;
    public final int[] logTable;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i = (i + 1)) {
            expTable[i] = x;
            // For field16 (primitive 19) the values run 1, 2, 4, 8, then 16 ^ 19 = 3, so
            // expTable[4] = 3; the mask keeps each value below size, which works because size is a
            // power of two.
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive);
                x = (x & (size - 1));
            }
        }
        // Stops before size - 1, so logTable[0] stays 0; zero has no logarithm, and multiply
        // returns before looking it up.
        for (int i = 0; i < size - 1; i = (i + 1)) {
            logTable[expTable[i]] = i;
        }
        zeroPolynomial = new Polynomial(this, new int[]{0});

        // Strips leading zero coefficients of the constant one; the result is not kept.
        int[] coefficients = {1};

        int length = coefficients.length;
        if (length == 0) {
            throw new IllegalArgumentException();
        }
        int firstNonZero = 0;
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero = (firstNonZero + 1);
            }
            if (firstNonZero != length) {
                int[] normalizedCoefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, normalizedCoefficients, 0, normalizedCoefficients.length);
            }
        }
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }

        // In field16, 2 * 8 gives logs 1 + 3 = 4, and expTable[4] = 3. Inputs must lie in 0 to
        // size - 1, or the table reads go out of bounds.
        int logSum = (logTable[a] + logTable[b]);
        logSum = (logSum % (size - 1));

        return expTable[logSum];
    }

    @Override
    public final String toString() {
        // field16 prints as GF(0x13,16).
        final StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(primitive)).append(',');
        sb.append(size).append(')');
        return sb.toString();
    }
}
