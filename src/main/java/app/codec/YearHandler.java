/*
 * ObjectEncoder whose write takes a ModelInfo; it shares one static instance, created when the
 * class loads just before the seven-level a_2 chain runs.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class YearHandler implements ObjectEncoder {
	public static final YearHandler instance = new YearHandler();

	// Tag setup run once when the class loads.
	static {
		// From the inside out, FieldTagValue(1) comes first, and 2 through 7 are passed at the six
		// enclosing levels.
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		ModelInfo rawValue = (ModelInfo) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
