/*
 * Copies six untyped values from RawFields into Long fields.
 */
package app.encoders;

public final class ParsedFields {
   public final Long firstCount;
   public final Long secondCount;
   public final Long thirdCount;
   public final Long fourthCount;
   public final Long fifthCount;
   public final Long sixthCount;

   /**
    * Each cast throws ClassCastException if its raw value is not a Long, while nulls stay null.
    */
   public ParsedFields(RawFields fields) {
      this.firstCount = (Long)fields.firstValue;
      this.secondCount = (Long)fields.secondValue;
      this.thirdCount = (Long)fields.thirdValue;
      this.fourthCount = (Long)fields.fourthValue;
      this.fifthCount = (Long)fields.fifthValue;
      this.sixthCount = (Long)fields.sixthValue;
   }
}
