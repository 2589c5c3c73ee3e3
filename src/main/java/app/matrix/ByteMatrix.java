/*
 * Holds a mutable grid of bytes stored row by row, so every accessor takes x as the column and y
 * as the row and indexes cells[y][x]; toString renders the grid as text.
 */
package app.matrix;

/** Internal representation of a matrix of bytes. */
public final class ByteMatrix {

  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // The array is rows first: cells.length is height and each row has width entries, so an
    // out-of-range x or y throws ArrayIndexOutOfBoundsException on access.
    this.cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public final byte get(int x, int y) {
    return cells[y][x];
  }

  public final void set(int x, int y, int value) {
    // The cast keeps only the low 8 bits of value; for example, 257 is stored as 1.
    cells[y][x] = (byte) value;
  }

  public final void setBoolean(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public final String toString() {
    // The initial capacity fits two characters per cell; the newline added after each row goes
    // beyond it, and the builder grows to hold it.
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = cells[y];
      for (int x = 0; x < width; ++x) {
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          // Any value other than 0 or 1 prints as two spaces, so a cell set to 2 appears blank in
          // the output.
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
