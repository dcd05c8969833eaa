/*
 * Singleton encoder for HolderJ3 that, on class load, nests five RegisteredType levels around
 * FieldTag 1 and passes the whole descriptor to a_2.i. Static initializers run in textual order,
 * so INSTANCE already exists when this runs. encode casts the object and the context first, so
 * arguments of the wrong type throw ClassCastException.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.alibaba.fastjson.parser.deserializer.a_2;
import java.io.IOException;

public final class DeepCodecJ1 implements ObjectEncoder {
    public static final DeepCodecJ1 INSTANCE = new DeepCodecJ1();

    static {
        // Inside out: a_2.d with FieldTag 1, then four a_2.g wraps numbered 2, 3, 4 and 5, each
        // followed by another a_2.d.
        a_2.i(
                a_2.d(RegisteredType.class,
                        a_2.g(
                                a_2.d(RegisteredType.class,
                                        a_2.g(
                                                a_2.d(RegisteredType.class,
                                                        a_2.g(
                                                                a_2.d(RegisteredType.class,
                                                                        a_2.g(
                                                                                a_2.d(RegisteredType.class,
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
