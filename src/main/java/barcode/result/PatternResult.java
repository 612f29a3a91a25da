/*
 * Holds a pattern's int value, its start/end array, and two ResultPoints placed at the start and
 * end columns on one row; equality and hash use only the value.
 */
package barcode.result;

import com.google.zxing.ResultPoint;

public final class PatternResult {

  private final int value;
  private final ResultPoint[] resultPoints;
  private final int[] startEnd;

  public PatternResult(int value, int[] startEnd, int start, int end, int rowNumber) {
    this.value = value;
    // Keeps the caller's array reference, so later writes to that array show through getStartEnd.
    this.startEnd = startEnd;
    resultPoints = new ResultPoint[] {
      new ResultPoint(start, rowNumber),
      new ResultPoint(end, rowNumber)
    };
  }

  /**
   * Results with the same value are equal even when their rows or positions differ.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PatternResult)) {
      return false;
    }
    PatternResult that = (PatternResult) o;
    return value == that.value;
  }

  public ResultPoint[] getResultPoints() {
    return resultPoints;
  }

  public int[] getStartEnd() {
    return startEnd;
  }

  public int getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return value;
  }
}
