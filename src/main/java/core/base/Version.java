/*
 * A comparable version constant whose ordering, equality and hash all rest on the integer code.
 * toString always returns the fixed text "1.9.24".
 */
package core.base;

public final class Version implements Comparable {
  /**
   * Created when the class loads, so the constructor's range check runs at that point.
   */
  public static final Version CURRENT = new Version();
  public final int code;

  @Override
  public final int compareTo(Object other) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
    // The constructor sets every instance's code to 67864, so this difference is 0 for any two
    // instances.
    return this.code - ((Version) other).code;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Version)) {
      return false;
    } else {
      Version version = other instanceof Version ? (Version) other : null;
      return version == null ? false : this.code == version.code;
    }
  }

  @Override
  public final int hashCode() {
    return this.code;
  }

  @Override
  public final String toString() {
    return "1.9.24";
  }

  public Version() {
    // Each component is checked against IntRange(0, 255), and any failure throws.
    if (!(new kotlin.ranges.IntRange(0, 255)).contains(1) || !(new kotlin.ranges.IntRange(0, 255)).contains(9) || !(new kotlin.ranges.IntRange(0, 255)).contains(24)) {
      throw new IllegalArgumentException(("Version components are out of range: " + "1" + '.' + "9" + '.' + "24").toString());
    } else {
      this.code = 67864;
    }
  }
}
