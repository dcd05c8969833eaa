/*
 * Holds immutable logging options: a caller-given library name, a Firelog flag and an event type.
 * Equality and hashing use all three values, and equals reads the other side through
 * LoggingOptionsBase getters, so subclasses can compare equal.
 */
package app.encoders;

public final class MlKitLoggingOptions extends LoggingOptionsBase {
   public final String libraryName;
   public final boolean enableFirelog;
   public final int firelogEventType;

   /**
    * The constructor fixes enableFirelog to true and firelogEventType to 1, so instances differ
    * only by libraryName. libraryName must be non-null because equals and hashCode call methods on
    * it.
    */
   public MlKitLoggingOptions(String libraryName) {
      this.libraryName = libraryName;
      this.enableFirelog = true;
      this.firelogEventType = 1;
   }

   @Override
   public final int getFirelogEventType() {
      return this.firelogEventType;
   }

   @Override
   public final String getLibraryName() {
      return this.libraryName;
   }

   @Override
   public final boolean isFirelogEnabled() {
      return this.enableFirelog;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      // Any LoggingOptionsBase can match, not only this class, provided its three getter values
      // are equal. A null argument fails instanceof and returns false.
      if (other instanceof LoggingOptionsBase) {
         LoggingOptionsBase options = (LoggingOptionsBase)other;
         String otherLibraryName = options.getLibraryName();
         if (this.libraryName.equals(otherLibraryName) && this.enableFirelog == options.isFirelogEnabled()
               && this.firelogEventType == options.getFirelogEventType()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Each step XORs in one value and multiplies by 1000003. The boolean maps to 1231 for true
      // and 1237 for false, as Boolean.hashCode does, so the constructor's true default
      // contributes 1231.
      return ((this.libraryName.hashCode() ^ 1000003) * 1000003 ^ (this.enableFirelog ? 1231 : 1237)) * 1000003
            ^ this.firelogEventType;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName)
            .append(", enableFirelog=").append(this.enableFirelog).append(", firelogEventType=");
      return builder.append(this.firelogEventType).append("}").toString();
   }
}
