/*
 * Singleton encoder for HolderQ2 whose static block passes two nested RegisteredType levels to
 * a_2.i and discards the result.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.alibaba.fastjson.parser.deserializer.a_2;
import java.io.IOException;

public final class ShallowCodecJ0 implements ObjectEncoder {
    public static final ShallowCodecJ0 INSTANCE = new ShallowCodecJ0();

    static {
        // The inner level holds FieldTag 1; the a_2.g wrap adds 2.
        a_2.i(
                a_2.d(RegisteredType.class,
                        a_2.g(
                                a_2.d(RegisteredType.class,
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
