/*
 * ObjectEncoder for SessionToken values, with a single static instance built when the class loads.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ChannelHandler implements ObjectEncoder {
	public static final ChannelHandler instance = new ChannelHandler();

	// Tag setup run once when the class loads.
	static {
		// The chain is only two levels deep: FieldTagValue(1) sits innermost and 2 is passed one
		// level out.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		SessionToken rawValue = (SessionToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
