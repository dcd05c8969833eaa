/*
 * Singleton encoder whose encode expects an EqualityE3; its static block registers a two-level
 * RegisteredType descriptor through FieldProperties.close once per class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecE1 implements ObjectEncoder {
    public static final ShallowCodecE1 INSTANCE = new ShallowCodecE1();

    static {
        // A single FieldProperties.nextTag wrap, numbered 2, sits around the FieldTag 1 level.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        new FieldTag(1)),
                                2)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        EqualityE3 holder = (EqualityE3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
