/*
 * Implements ObjectEncoder for Point values and shares one static instance, which is created at
 * class load before the static a_2 calls run.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class PointHandler implements ObjectEncoder {
	public static final PointHandler instance = new PointHandler();

	// Tag setup run once when the class loads.
	static {
		// Nesting order: the FieldTagValue built with 1 goes in innermost, and 2 and 3 are
		// supplied at the next two outer levels.
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		Point rawValue = (Point) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
