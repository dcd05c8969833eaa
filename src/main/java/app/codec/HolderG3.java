/*
 * Empty final class that DeepCodecG1 casts its encode object to.
 */
package app.codec;

public final class HolderG3 {
}
