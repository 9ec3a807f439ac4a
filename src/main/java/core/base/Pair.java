/*
 * An immutable two-value holder with value equality. Components are compared with Kotlin's
 * null-aware equality, the hash combines both of them, and toString prints them in parentheses.
 * Java serialization of a pair works only when both components are serializable.
 */
package core.base;

import java.io.Serializable;

public final class Pair implements Serializable{
  /**
  * First component of the pair.
  */
  public final Object first;
  
  /**
  * Second component of the pair.
  */
  public final Object second;
  
  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Pair)) {
      return false;
    } else {
      Pair pair = (Pair)other;
      // Each component is compared with Intrinsics.areEqual, first and then second.
      if (!kotlin.jvm.internal.Intrinsics.areEqual(this.first, pair.first)) {
        return false;
      } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.second, pair.second)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    int secondHash = 0;
    // Example: a first component hashing to 2 and a second hashing to 5 give 2 * 31 + 5 = 67; a
    // null component counts as 0.
    int firstPart = (this.first == null ? 0 : this.first.hashCode()) * 31;
    if (this.second != null) {
      secondHash = this.second.hashCode();
    }
    return firstPart + secondHash;
  }

  @Override
  public final String toString() {
    // A pair of 1 and null prints as "(1, null)".
    StringBuilder sb = new StringBuilder();
    sb.append('(');
    sb.append(this.first);
    sb.append(", ");
    sb.append(this.second);
    sb.append(')');
    return sb.toString();
  }

}
