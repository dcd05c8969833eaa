/*
 * Singleton encoder whose encode expects an EqualityE3; its static block registers a two-level
 * RegisteredType descriptor through a_2.i once per class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.alibaba.fastjson.parser.deserializer.a_2;
import java.io.IOException;

public final class ShallowCodecE1 implements ObjectEncoder {
    public static final ShallowCodecE1 INSTANCE = new ShallowCodecE1();

    static {
        // A single a_2.g wrap, numbered 2, sits around the FieldTag 1 level.
        a_2.i(
                a_2.d(RegisteredType.class,
                        a_2.g(
                                a_2.d(RegisteredType.class,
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
