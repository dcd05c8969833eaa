/*
 * Singleton encoder for HolderQ2 whose static block passes two nested RegisteredType levels to
 * FieldProperties.close and discards the result.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecJ0 implements ObjectEncoder {
    public static final ShallowCodecJ0 INSTANCE = new ShallowCodecJ0();

    static {
        // The inner level holds FieldTag 1; the FieldProperties.nextTag wrap adds 2.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        new FieldTag(1)),
                                2)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderQ2 holder = (HolderQ2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
