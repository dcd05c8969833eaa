/*
 * ObjectEncoder for ImageValue sources, exposing one static instance that is created before the
 * six-level FieldProperties chain runs at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ImageHandler implements ObjectEncoder {
	public static final ImageHandler instance = new ImageHandler();

	// Tag setup run once when the class loads.
	static {
		// FieldTagValue(1) sits innermost, and 2, 3, 4, 5 and 6 are supplied one per enclosing
		// level.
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
		ImageValue rawValue = (ImageValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
