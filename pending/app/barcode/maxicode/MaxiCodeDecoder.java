package app.barcode.maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.
 */
public final class MaxiCodeDecoder {

  /**
   * Selectors for correctErrors. ALL takes every codeword, while EVEN and ODD take one interleaved
   * half, matched by position parity mode - 1.
   */
  private static final int ALL = 0;
  private static final int EVEN = 1;
  private static final int ODD = 2;

  private final ReedSolomonDecoder rsDecoder;

  public MaxiCodeDecoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * <p>Decodes a MaxiCode that has already been extracted into a {@link BitMatrix}.</p>
   *
   * @param bits extracted MaxiCode from an image
   * @return decoding result
   * @throws ChecksumException if error correction fails
   * @throws FormatException if the input is not a valid MaxiCode
   */
  public DecoderResult decode(BitMatrix bits) throws ChecksumException, FormatException {
    return decode(bits, null);
  }

  /**
   * <p>Decodes a MaxiCode that has already been extracted into a {@link BitMatrix}.</p>
   *
   * @param bits extracted MaxiCode from an image
   * @param hints decoding hints that should be used to influence decoding
   * @return decoding result
   * @throws ChecksumException if error correction fails
   * @throws FormatException if the input is not a valid MaxiCode
   */
  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException {

    byte[] codewords = new CodewordReader(bits).readCodewords();

    // The primary message is codewords 0-9 as data and 10-19 as their error correction. It must be
    // corrected first, because the mode below comes from codeword 0.
    int errorsFirstPass = correctErrors(codewords, 0, 10, 10, ALL);

    int mode = codewords[0] & 0x0F;

    byte[] datawords;

    // The secondary message starts at codeword 20 and is corrected as two interleaved halves.
    // Modes 2-4 have 84 data and 40 EC codewords, so 42 + 20 per half. Mode 5 has 68 + 56, so 34 +
    // 28 per half.
    switch (mode) {
        case 2:
        case 3:
        case 4:
            errorsFirstPass += correctErrors(codewords, 20, 84, 40, EVEN);
            errorsFirstPass += correctErrors(codewords, 20, 84, 40, ODD);
            // This is 10 primary data codewords plus 84 secondary ones.
            datawords = new byte[94];
            break;

        case 5:
            errorsFirstPass += correctErrors(codewords, 20, 68, 56, EVEN);
            errorsFirstPass += correctErrors(codewords, 20, 68, 56, ODD);
            datawords = new byte[78];
            break;

        default:
            throw FormatException.getFormatInstance();
    }

    // Skips the primary EC codewords 10-19, so datawords holds only data, e.g. 10 + 68 = 78 for
    // mode 5.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    DecoderResult result = MaxiCodeBitStreamParser.decode(datawords, mode);
    result.setErrorsCorrected(errorsFirstPass);
    return result;
  }


  /**
   * Corrects codewords [start, start + data + ec) in place and returns the error count. Only data
   * positions are written back. A failure leaves this range untouched and surfaces as
   * ChecksumException.
   */
  private int correctErrors(byte[] codewordBytes,
                            int start,
                            int dataCodewords,
                            int ecCodewords,
                            int mode) throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // in EVEN or ODD mode only half the codewords
    int divisor = mode == ALL ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      // For EVEN, positions 0, 2, 4 map to slots 0, 1, 2. For ODD, positions 1, 3, 5 map to the
      // same slots.
      if ((mode == ALL) || (i % 2 == (mode - 1))) {
        // Masking keeps the signed byte non-negative for the decoder.
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
        // Each half carries half the EC codewords, e.g. 40 / 2 = 20.
        int errorsCorrected = rsDecoder.decodeWithECCount(codewordsInts, ecCodewords / divisor);
      // Copy back into array of bytes -- only need to worry about the bytes that were data
      // We don't care about errors in the error-correction codewords
      for (int i = 0; i < dataCodewords; i++) {
        if ((mode == ALL) || (i % 2 == (mode - 1))) {
          codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
        }
      }

      return errorsCorrected;
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
  }
}
