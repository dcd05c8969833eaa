/*
 * Singleton encoder for HolderK2. Its static initializer builds three nested RegisteredType levels
 * ending in FieldTag 1 and passes them to FieldProperties.close, keeping no result. encode begins by casting the
 * object and the context to their expected types.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecD0 implements ObjectEncoder {
    public static final ChainedCodecD0 INSTANCE = new ChainedCodecD0();

    static {
        // Wrap numbers 2 and 3 follow the innermost FieldTag 1, outward.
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
        HolderK2 holder = (HolderK2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
