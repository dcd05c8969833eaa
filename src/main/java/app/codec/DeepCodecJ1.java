/*
 * Singleton encoder for HolderJ3 that, on class load, nests five RegisteredType levels around
 * FieldTag 1 and passes the whole descriptor to FieldProperties.close. Static initializers run in textual order,
 * so INSTANCE already exists when this runs. encode casts the object and the context first, so
 * arguments of the wrong type throw ClassCastException.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DeepCodecJ1 implements ObjectEncoder {
    public static final DeepCodecJ1 INSTANCE = new DeepCodecJ1();

    static {
        // Inside out: FieldProperties.of with FieldTag 1, then four FieldProperties.nextTag wraps numbered 2, 3, 4 and 5, each
        // followed by another FieldProperties.of.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        FieldProperties.nextTag(
                                                FieldProperties.of(RegisteredType.class,
                                                        FieldProperties.nextTag(
                                                                FieldProperties.of(RegisteredType.class,
                                                                        FieldProperties.nextTag(
                                                                                FieldProperties.of(RegisteredType.class,
                                                                                        new FieldTag(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderJ3 holder = (HolderJ3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
