/*
 * Immutable pair of nullable strings with value semantics. equals matches both fields, treating
 * null as equal to null, hashCode agrees with it, and toString prints "first: second".
 */
package account.session;

public final class StringPair {
   public final String first;
   public final String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      if(this == other) {
         return equal;
      } else if(other != null && StringPair.class == other.getClass()) {
         StringPair pair = (StringPair)other;
         String value = this.first;
         if(value != null) {
            if(!value.equals(pair.first)) {
               return false;
            }
         } else if(pair.first != null) {
            return false;
         }

         value = this.second;
         String otherValue = pair.second;
         if(value != null) {
            equal = value.equals(otherValue);
         } else if(otherValue != null) {
            equal = false;
         }

         return equal;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      String firstValue = this.first;
      int firstHash;
      if(firstValue != null) {
         firstHash = firstValue.hashCode();
      } else {
         firstHash = 0;
      }

      // Null fields hash as 0; ("a", "b") gives 97 * 31 + 98 = 3105.
      int result = firstHash * 31;
      String secondValue = this.second;
      int secondHash = 0;
      if(secondValue != null) {
         secondHash = secondValue.hashCode();
      }

      return result + secondHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      String firstValue = this.first;
      // Null fields print as empty text, so ("k", null) and ("k", "") both render as "k: ".
      if(firstValue == null) {
         firstValue = "";
      }

      StringBuilder prefix = builder.append(firstValue).append(": ");
      String secondValue = this.second;
      if(secondValue == null) {
         secondValue = "";
      }

      return prefix.append(secondValue).toString();
   }
}
