/*
 * Singleton encoder for HolderB3 whose class initializer registers a two-level RegisteredType
 * descriptor through FieldProperties.close before any encode call can run.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecB1 implements ObjectEncoder {
    public static final ShallowCodecB1 INSTANCE = new ShallowCodecB1();

    static {
        // FieldTag 1 sits in the inner level, and the FieldProperties.nextTag wrap adds 2.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        new FieldTag(1)),
                                2)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // Casting first means an object of the wrong type fails with ClassCastException.
        HolderB3 holder = (HolderB3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
