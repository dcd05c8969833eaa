/*
 * Encodes a RecognitionResult into a FieldEncoderContext as five named fields. Their descriptors
 * are built once in the static block, with IntValue 1 to 5 in the same order encode writes them:
 * errorCode, hasResult, isColdCall, imageInfo and recognizerOptions. The encoder keeps no per-call
 * state, so INSTANCE can be shared.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmv;

import java.io.IOException;

public final class RecognitionEventEncoder implements ObjectEncoder {
   public static final RecognitionEventEncoder INSTANCE = new RecognitionEventEncoder();
   /**
    * These descriptors are assigned only in the static block below, which completes before outside
    * code can call encode through INSTANCE.
    */
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;
   public static final FieldDescriptor HAS_RESULT_DESCRIPTOR;
   public static final FieldDescriptor IS_COLD_CALL_DESCRIPTOR;
   public static final FieldDescriptor IMAGE_INFO_DESCRIPTOR;
   public static final FieldDescriptor RECOGNIZER_OPTIONS_DESCRIPTOR;

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A value that is not a RecognitionResult throws ClassCastException before anything is
      // written to the context.
      RecognitionResult result = (RecognitionResult)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      zzmv errorCode = result.errorCode;
      context.add(ERROR_CODE_DESCRIPTOR, errorCode);
      // hasResult and imageInfo are given null here rather than values read from result.
      context.add(HAS_RESULT_DESCRIPTOR, null);
      context.add(IS_COLD_CALL_DESCRIPTOR, result.isColdCall);
      context.add(IMAGE_INFO_DESCRIPTOR, null);
      context.add(RECOGNIZER_OPTIONS_DESCRIPTOR, result.recognizerOptions);
   }

   static {
      // Each descriptor pairs a field name with properties built from RecognitionEvent.class and
      // one IntValue. The numbers 1 to 5 follow encode's write order.
      ERROR_CODE_DESCRIPTOR = new FieldDescriptor("errorCode", FieldProperties.close(FieldProperties.of(RecognitionEvent.class, new IntValue(1))));
      HAS_RESULT_DESCRIPTOR = new FieldDescriptor("hasResult", FieldProperties.close(FieldProperties.of(RecognitionEvent.class, new IntValue(2))));
      IS_COLD_CALL_DESCRIPTOR = new FieldDescriptor("isColdCall", FieldProperties.close(FieldProperties.of(RecognitionEvent.class, new IntValue(3))));
      IMAGE_INFO_DESCRIPTOR = new FieldDescriptor("imageInfo", FieldProperties.close(FieldProperties.of(RecognitionEvent.class, new IntValue(4))));
      RECOGNIZER_OPTIONS_DESCRIPTOR = new FieldDescriptor("recognizerOptions", FieldProperties.close(FieldProperties.of(RecognitionEvent.class, new IntValue(5))));
   }
}
