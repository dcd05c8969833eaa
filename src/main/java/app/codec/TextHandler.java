/*
 * ObjectEncoder for TextValue sources; its static instance exists before the three-level FieldProperties chain
 * runs once at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class TextHandler implements ObjectEncoder {
	public static final TextHandler instance = new TextHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// Passing anything but a TextValue ends here with ClassCastException, ahead of the context
		// cast.
		TextValue rawValue = (TextValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
