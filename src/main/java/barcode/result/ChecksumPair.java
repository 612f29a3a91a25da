/*
 * Immutable pair of an int value and an int checksum portion, compared and hashed on both fields.
 */
package barcode.result;

public class ChecksumPair {

  private final int value;
  private final int checksumPortion;

  public ChecksumPair(int value, int checksumPortion) {
    this.value = value;
    this.checksumPortion = checksumPortion;
  }

  /**
   * Uses instanceof, so a CountedChecksumPair equals a plain pair holding the same two ints; its
   * count and finder pattern are ignored.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof ChecksumPair)) {
      return false;
    }
    ChecksumPair other = (ChecksumPair) o;
    return value == other.value && checksumPortion == other.checksumPortion;
  }

  public final int getChecksumPortion() {
    return checksumPortion;
  }

  public final int getValue() {
    return value;
  }

  /**
   * XOR of both fields, so the pairs (3,5) and (5,3) both hash to 6.
   */
  @Override
  public final int hashCode() {
    return value ^ checksumPortion;
  }

  @Override
  public final String toString() {
    return value + "(" + checksumPortion + ')';
  }
}
