/*
 * Singleton encoder for HolderL2 whose static block builds a three-level RegisteredType descriptor
 * around FieldTag 1 and passes it to FieldProperties.close. The block runs once, after INSTANCE is assigned, and
 * its result is discarded.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecE0 implements ObjectEncoder {
    public static final ShallowCodecE0 INSTANCE = new ShallowCodecE0();

    static {
        // FieldTag 1 is innermost; FieldProperties.nextTag adds 2 on the middle level and 3 on the outer one.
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
        // Input that is not a HolderL2 throws ClassCastException here.
        HolderL2 holder = (HolderL2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
