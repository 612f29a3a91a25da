/*
 * Checksum pair that also holds a PatternResult and a mutable count, which starts at zero and
 * changes only through incrementCount.
 */
package barcode.result;

public final class CountedChecksumPair extends ChecksumPair {

  private final PatternResult finderPattern;
  private int count;

  public CountedChecksumPair(int value, int checksumPortion, PatternResult finderPattern) {
    super(value, checksumPortion);
    this.finderPattern = finderPattern;
  }

  public int getCount() {
    return count;
  }

  public PatternResult getFinderPattern() {
    return finderPattern;
  }

  /**
   * Equality and hashing inherited from ChecksumPair ignore this count.
   */
  public void incrementCount() {
    count++;
  }
}
