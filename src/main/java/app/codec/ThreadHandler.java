/*
 * ObjectEncoder for ThreadValue sources, with one static instance and a six-level FieldProperties chain that
 * runs a single time when the class initialises.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ThreadHandler implements ObjectEncoder {
	public static final ThreadHandler instance = new ThreadHandler();

	// Tag setup run once when the class loads.
	static {
		// The chain is built from the inside: FieldTagValue(1) first, then 2, 3, 4, 5 and 6 at
		// successive outer levels.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		ThreadValue rawValue = (ThreadValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
