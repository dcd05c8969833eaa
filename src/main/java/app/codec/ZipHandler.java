/*
 * ObjectEncoder whose write takes a LookupKey, with a static instance created before the
 * five-level a_2 chain runs once at class load.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class ZipHandler implements ObjectEncoder {
	public static final ZipHandler instance = new ZipHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// A source that is not a LookupKey fails here with ClassCastException, before the context
		// cast.
		LookupKey rawValue = (LookupKey) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
