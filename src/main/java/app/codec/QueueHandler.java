/*
 * ObjectEncoder for QueueValue sources, holding one static instance that is made at class load
 * ahead of the three-level FieldProperties chain.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class QueueHandler implements ObjectEncoder {
	public static final QueueHandler instance = new QueueHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// A source of any other type stops here with ClassCastException, before the context cast
		// runs.
		QueueValue rawValue = (QueueValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
