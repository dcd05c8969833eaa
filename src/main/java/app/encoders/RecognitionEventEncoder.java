package app.encoders;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmv;

import java.io.IOException;

/**
 * Writes a RecognitionResult as five named fields. Their tags, 1 to 5, follow the order of the
 * writes in a.
 */
public final class RecognitionEventEncoder implements G0.c {
   public static final RecognitionEventEncoder INSTANCE = new RecognitionEventEncoder();
   public static final G0.b_2 ERROR_CODE_DESCRIPTOR;
   public static final G0.b_2 HAS_RESULT_DESCRIPTOR;
   public static final G0.b_2 IS_COLD_CALL_DESCRIPTOR;
   public static final G0.b_2 IMAGE_INFO_DESCRIPTOR;
   public static final G0.b_2 RECOGNIZER_OPTIONS_DESCRIPTOR;

   @Override
   public final void a(Object value, Object target) throws IOException {
      // A value that is not a RecognitionResult throws ClassCastException here.
      RecognitionResult result = (RecognitionResult)value;
      G0.d_2 context = (G0.d_2)target;
      zzmv errorCode = result.errorCode;
      context.d(ERROR_CODE_DESCRIPTOR, errorCode);
      // hasResult and imageInfo are always written as null. Only errorCode, isColdCall and
      // recognizerOptions come from the result.
      context.d(HAS_RESULT_DESCRIPTOR, null);
      context.d(IS_COLD_CALL_DESCRIPTOR, result.isColdCall);
      context.d(IMAGE_INFO_DESCRIPTOR, null);
      context.d(RECOGNIZER_OPTIONS_DESCRIPTOR, result.recognizerOptions);
   }

   static {
      // The number given to IntValue is each field's tag. Changing one changes how that field is
      // keyed, not its name.
      ERROR_CODE_DESCRIPTOR = new G0.b_2("errorCode", com.alibaba.fastjson.parser.deserializer.a_2.f(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(1))));
      HAS_RESULT_DESCRIPTOR = new G0.b_2("hasResult", com.alibaba.fastjson.parser.deserializer.a_2.f(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(2))));
      IS_COLD_CALL_DESCRIPTOR = new G0.b_2("isColdCall", com.alibaba.fastjson.parser.deserializer.a_2.f(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(3))));
      IMAGE_INFO_DESCRIPTOR = new G0.b_2("imageInfo", com.alibaba.fastjson.parser.deserializer.a_2.f(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(4))));
      RECOGNIZER_OPTIONS_DESCRIPTOR = new G0.b_2("recognizerOptions", com.alibaba.fastjson.parser.deserializer.a_2.f(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(5))));
   }
}
