/*
 * ObjectEncoder implementation for ArrayValue sources; its static instance is initialised before
 * the a_2 chain because the field comes first in the class.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class ArrayHandler implements ObjectEncoder {
	public static final ArrayHandler instance = new ArrayHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// A source that is not an ArrayValue throws ClassCastException here, before the context is
		// cast.
		ArrayValue rawValue = (ArrayValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
