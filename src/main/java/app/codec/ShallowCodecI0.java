/*
 * Singleton encoder for HolderP2; class initialization registers a two-level descriptor, FieldTag
 * 1 wrapped by FieldProperties.nextTag with 2, through FieldProperties.close.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecI0 implements ObjectEncoder {
    public static final ShallowCodecI0 INSTANCE = new ShallowCodecI0();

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
        // Objects of any other type fail here with ClassCastException.
        HolderP2 holder = (HolderP2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
