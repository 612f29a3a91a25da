/*
 * Registers an encoder per class, given as an Encoder or an EncoderFunction; each call returns T,
 * the type's own self-bound type.
 */
package encoding;

import encoder.Encoder;
import encoder.EncoderFunction;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {

    <U> T registerEncoder(Class<U> cls, Encoder<? super U> encoder);

    <U> T registerEncoder(Class<U> cls, EncoderFunction<? super U> encoder);
}
