package core.base;

import java.io.Serializable;

/**
 * Holds the value without any synchronization.
 */
public final class UnsafeLazy implements Serializable {
  public C3.h initializer;
  public Object value;

  /**
   * Prints the stored value, or a placeholder while it still equals UNINITIALIZED.
   */
  @Override
  public final String toString() {
    Object value = this.value;
    UnitMarker uninitialized = UnitMarker.UNINITIALIZED;
    String s;
    if (value != uninitialized) {
      if (value == uninitialized) {
        C3.h initializer = this.initializer;
        S3.f_2.c(initializer);
        this.value = initializer.a();
        this.initializer = null;
      }
      s = String.valueOf(this.value);
    } else {
      s = "Lazy value not initialized yet.";
    }
    return s;
  }

}
