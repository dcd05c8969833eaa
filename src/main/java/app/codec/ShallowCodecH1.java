/*
 * Singleton encoder for HolderH3 whose static initializer passes a two-level RegisteredType
 * descriptor to FieldProperties.close after INSTANCE is assigned.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecH1 implements ObjectEncoder {
    public static final ShallowCodecH1 INSTANCE = new ShallowCodecH1();

    static {
        // FieldTag 1 is on the inner level, and FieldProperties.nextTag with 2 on the outer.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        new FieldTag(1)),
                                2)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderH3 holder = (HolderH3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
