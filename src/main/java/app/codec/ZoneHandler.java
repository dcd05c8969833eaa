/*
 * ObjectEncoder for ZoneValue sources; its static instance is made at class load, then a single
 * a_2.d result is passed to a_2.i.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class ZoneHandler implements ObjectEncoder {
	public static final ZoneHandler instance = new ZoneHandler();

	// Tag setup run once when the class loads.
	static {
		// This is the shallowest chain, with no a_2.g levels; FieldTagValue(1) is passed straight
		// in.
		a_2.i(a_2.d(FieldTag.class,
				new FieldTagValue(1)));
	}

	@Override
	public final void write(Object $sourceIn, Object $encoderContextIn) throws IOException {
		ZoneValue rawValue = (ZoneValue) $sourceIn;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
