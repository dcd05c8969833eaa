package app.encoders;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmv;

/** Own stand-in for the recognition event RecognitionEventEncoder writes. */
public final class RecognitionResult {
    public zzmv errorCode;
    public Boolean isColdCall;
    public Object recognizerOptions;
}
