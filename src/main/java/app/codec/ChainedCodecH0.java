/*
 * Singleton encoder for HolderO2. On class load it builds four nested RegisteredType levels ending
 * in FieldTag 1 and hands them to FieldProperties.close; ChainedCodecG0 and DeepCodecD1 use the same shape. encode
 * first casts both of its untyped parameters.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecH0 implements ObjectEncoder {
    public static final ChainedCodecH0 INSTANCE = new ChainedCodecH0();

    static {
        // Inside out, the wrap numbers are 2, 3 and 4, and each FieldProperties.nextTag result feeds a new FieldProperties.of.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        FieldProperties.nextTag(
                                                FieldProperties.of(RegisteredType.class,
                                                        FieldProperties.nextTag(
                                                                FieldProperties.of(RegisteredType.class,
                                                                        new FieldTag(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderO2 holder = (HolderO2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
