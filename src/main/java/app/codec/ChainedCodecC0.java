/*
 * Singleton encoder for HolderJ2 values. Loading the class runs the static block once; it nests
 * three RegisteredType levels around FieldTag 1 and hands the result to FieldProperties.close. encode casts its
 * Object parameters to HolderJ2 and ObjectEncoderContext.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecC0 implements ObjectEncoder {
    public static final ChainedCodecC0 INSTANCE = new ChainedCodecC0();

    static {
        // Reading inside out: FieldProperties.of with FieldTag 1, FieldProperties.nextTag with 2, FieldProperties.of, FieldProperties.nextTag with 3, then the
        // outer FieldProperties.of.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        FieldProperties.nextTag(
                                                FieldProperties.of(RegisteredType.class,
                                                        new FieldTag(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderJ2 holder = (HolderJ2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
