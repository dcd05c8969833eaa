/*
 * Mutable holder of six untyped values that ParsedFields casts to Long.
 */
package app.encoders;

public final class RawFields {
   public Object firstValue;
   public Object secondValue;
   public Object thirdValue;
   public Object fourthValue;
   public Object fifthValue;
   public Object sixthValue;
}
