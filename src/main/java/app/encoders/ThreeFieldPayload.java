package app.encoders;

/** Own stand-in for the value type ThreeFieldPayloadEncoder encodes; the encoder only casts to it. */
public final class ThreeFieldPayload {
}
