/*
 * Singleton encoder for HolderH2 objects; loading the class hands a nested descriptor to FieldProperties.close and
 * discards the result. Static initializers run in textual order, so INSTANCE is assigned before
 * the static block runs. encode first casts its untyped arguments to HolderH2 and
 * ObjectEncoderContext.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecA0 implements ObjectEncoder {
    public static final ChainedCodecA0 INSTANCE = new ChainedCodecA0();

    static {
        // Three RegisteredType levels: FieldTag 1 innermost, wrapped with 2, then with 3.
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
        HolderH2 holder = (HolderH2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
