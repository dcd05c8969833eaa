/*
 * ObjectEncoder for RecordValue sources; loading the class builds the shared instance and then
 * runs the three-level a_2 chain once.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class RecordHandler implements ObjectEncoder {
	public static final RecordHandler instance = new RecordHandler();

	// Tag setup run once when the class loads.
	static {
		// The innermost argument is FieldTagValue(1); 2 and then 3 are supplied at the two outer
		// levels.
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		RecordValue rawValue = (RecordValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
