package app.codec;

/** Own stand-in for the value type PointHandler encodes; the encoder only casts to it. */
public final class Point {
}
