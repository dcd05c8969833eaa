/*
 * Singleton encoder for HolderN2 objects. Its static block runs once, after INSTANCE is set, and
 * passes a four-level RegisteredType descriptor to FieldProperties.close, discarding what it returns. encode casts
 * the object to HolderN2 and the context to ObjectEncoderContext.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecG0 implements ObjectEncoder {
    public static final ChainedCodecG0 INSTANCE = new ChainedCodecG0();

    static {
        // From the inside: FieldTag 1, then wraps numbered 2, 3 and 4, each followed by another
        // FieldProperties.of level.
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
        HolderN2 holder = (HolderN2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
