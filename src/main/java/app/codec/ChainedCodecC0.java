/*
 * Singleton encoder for HolderJ2 values. Loading the class runs the static block once; it nests
 * three RegisteredType levels around FieldTag 1 and hands the result to a_2.i. encode casts its
 * Object parameters to HolderJ2 and ObjectEncoderContext.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.alibaba.fastjson.parser.deserializer.a_2;
import java.io.IOException;

public final class ChainedCodecC0 implements ObjectEncoder {
    public static final ChainedCodecC0 INSTANCE = new ChainedCodecC0();

    static {
        // Reading inside out: a_2.d with FieldTag 1, a_2.g with 2, a_2.d, a_2.g with 3, then the
        // outer a_2.d.
        a_2.i(
                a_2.d(RegisteredType.class,
                        a_2.g(
                                a_2.d(RegisteredType.class,
                                        a_2.g(
                                                a_2.d(RegisteredType.class,
                                                        new FieldTag(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderJ2 holder = (HolderJ2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
