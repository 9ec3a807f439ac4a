/*
 * Computes a value once, on the first getValue call, using double-checked locking on the instance
 * itself. The UNINITIALIZED marker stands for a value not yet computed.
 */
package core.base;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
  public kotlin.jvm.functions.Function0 initializer;
  public volatile Object value;

  public final Object lock;

  public final Object getValue() {
    Object result = this.value;
    // Fast path: once a value is published, the volatile read skips the lock.
    if (result != UnitMarker.UNINITIALIZED) {
      return result;
    }

    synchronized (this.lock) {
      // Re-read under the lock, because another thread may have finished initialising while this
      // one waited.
      result = this.value;
      if (result != UnitMarker.UNINITIALIZED) {
        return result;
      }

      kotlin.jvm.functions.Function0 function = this.initializer;
      kotlin.jvm.internal.Intrinsics.checkNotNull(function);
      result = function.invoke();
      this.value = result;
      // Dropping the initializer releases its reference after its single run.
      this.initializer = null;
    }

    return result;
  }

  public final String toString() {
    return this.value != UnitMarker.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
  }

  public SynchronizedLazy(kotlin.jvm.functions.Function0 initializerFunction) {
    this.initializer = initializerFunction;
    this.value = UnitMarker.UNINITIALIZED;
    this.lock = this;
  }

}
