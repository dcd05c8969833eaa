/*
 * ObjectEncoder whose write takes a ProfileToken; the static instance is built at class load ahead
 * of the six-level a_2 chain.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class YamlHandler implements ObjectEncoder {
	public static final YamlHandler instance = new YamlHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// Because the source is cast first, a value that is not a ProfileToken fails here with
		// ClassCastException.
		ProfileToken rawValue = (ProfileToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
