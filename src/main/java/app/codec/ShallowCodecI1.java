/*
 * Singleton encoder for HolderI3 with the same two-level static descriptor as ShallowCodecI0; the
 * block runs once per class load, after INSTANCE exists.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecI1 implements ObjectEncoder {
    public static final ShallowCodecI1 INSTANCE = new ShallowCodecI1();

    static {
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        new FieldTag(1)),
                                2)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // Casting before use makes a wrong type fail with ClassCastException.
        HolderI3 holder = (HolderI3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
