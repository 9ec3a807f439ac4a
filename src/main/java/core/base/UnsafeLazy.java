/*
 * Unsynchronized lazy holder whose toString reports "Lazy value not initialized yet." while value
 * is the UNINITIALIZED marker, and the value's string form otherwise.
 */
package core.base;

import java.io.Serializable;

public final class UnsafeLazy implements Serializable {
  public kotlin.jvm.functions.Function0 initializer;
  public Object value;

  @Override
  public final String toString() {
    // The value is read once into a local and compared by identity against the shared marker.
    Object value = this.value;
    UnitMarker uninitialized = UnitMarker.UNINITIALIZED;
    String text;
    if (value != uninitialized) {
      if (value == uninitialized) {
        kotlin.jvm.functions.Function0 initializer = this.initializer;
        kotlin.jvm.internal.Intrinsics.checkNotNull(initializer);
        this.value = initializer.invoke();
        this.initializer = null;
      }
      text = String.valueOf(this.value);
    } else {
      text = "Lazy value not initialized yet.";
    }
    return text;
  }

}
