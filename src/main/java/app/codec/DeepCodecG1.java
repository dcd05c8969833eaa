/*
 * Singleton encoder for HolderG3 whose static block builds five nested RegisteredType levels, the
 * deepest shape here alongside DeepCodecJ1, and passes them to FieldProperties.close once per class load. The
 * block runs after INSTANCE is assigned, and an unchecked exception there surfaces as
 * ExceptionInInitializerError.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DeepCodecG1 implements ObjectEncoder {
    public static final DeepCodecG1 INSTANCE = new DeepCodecG1();

    static {
        // Inside out, the wrap numbers around FieldTag 1 are 2, 4, 5 and 6 as written, whereas
        // DeepCodecJ1 uses 2 through 5.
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
                                                                4)),
                                                5)),
                                6)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // An object of the wrong type throws ClassCastException before the context is cast.
        HolderG3 holder = (HolderG3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
