/*
 * ObjectEncoder for ZoneValue sources; its static instance is made at class load, then a single
 * FieldProperties.of result is passed to FieldProperties.close.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ZoneHandler implements ObjectEncoder {
	public static final ZoneHandler instance = new ZoneHandler();

	// Tag setup run once when the class loads.
	static {
		// This is the shallowest chain, with no FieldProperties.nextTag levels; FieldTagValue(1) is passed straight
		// in.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)));
	}

	@Override
	public final void encode(Object $sourceIn, Object $encoderContextIn) throws IOException {
		ZoneValue rawValue = (ZoneValue) $sourceIn;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
