/*
 * Singleton encoder for HolderC3 with the same three-level static descriptor shape as
 * ChainedCodecC0. INSTANCE exists before the static block runs, because static initializers run in
 * textual order.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecC1 implements ObjectEncoder {
    public static final ChainedCodecC1 INSTANCE = new ChainedCodecC1();

    static {
        // Tags go 1, 2, 3 from innermost to outermost; each FieldProperties.nextTag result feeds the next FieldProperties.of.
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
        // A HolderC3 is required; any other type throws ClassCastException before the context is
        // cast.
        HolderC3 holder = (HolderC3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
