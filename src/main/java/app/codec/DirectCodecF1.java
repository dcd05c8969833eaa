/*
 * Singleton encoder for HolderF3 whose static block passes a single level to a_2.i: RegisteredType
 * with FieldTag 1 and no a_2.g wrap.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.alibaba.fastjson.parser.deserializer.a_2;
import java.io.IOException;

public final class DirectCodecF1 implements ObjectEncoder {
    public static final DirectCodecF1 INSTANCE = new DirectCodecF1();

    static {
        a_2.i(
                a_2.d(RegisteredType.class,
                        new FieldTag(1)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // An argument that is not a HolderF3 throws ClassCastException here.
        HolderF3 holder = (HolderF3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
