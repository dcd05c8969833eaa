/*
 * ObjectEncoder for RecordValue sources; loading the class builds the shared instance and then
 * runs the three-level FieldProperties chain once.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class RecordHandler implements ObjectEncoder {
	public static final RecordHandler instance = new RecordHandler();

	// Tag setup run once when the class loads.
	static {
		// The innermost argument is FieldTagValue(1); 2 and then 3 are supplied at the two outer
		// levels.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		RecordValue rawValue = (RecordValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
