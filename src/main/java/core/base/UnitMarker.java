/*
 * Provides two shared marker instances. UNIT prints as "kotlin.Unit", and UNINITIALIZED is
 * compared by identity in the lazy holders to detect a value that is not yet computed.
 */
package core.base;

public final class UnitMarker {
  public static final UnitMarker UNIT = new UnitMarker(0);
  public static final UnitMarker UNINITIALIZED = new UnitMarker(1);
  public final int kind;
  
  public UnitMarker(int kind) {
    this.kind = kind;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        return "kotlin.Unit";
      default:
        return super.toString();
    }
  }

}
