/*
 * Holds a Throwable as a failed value, which Result.exceptionOrNull recognises by its type.
 * Kotlin's parameter check in the constructor rejects a null exception.
 */
package core.base;

import java.io.Serializable;

/**
 * Wraps a thrown exception. Two failures are equal when their exceptions compare equal under
 * Intrinsics.areEqual.
 */
public final class Failure implements Serializable {
  public final Throwable exception;

  @Override
  public final boolean equals(Object other) {
    return other instanceof Failure && kotlin.jvm.internal.Intrinsics.areEqual(this.exception, ((Failure) other).exception);
  }

  @Override
  public final int hashCode() {
    // Consistent with equals, since exceptions that compare equal must share a hash code.
    return this.exception.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Failure(");
    sb.append(this.exception);
    sb.append(')');
    return sb.toString();
  }

  public Failure(Throwable exception) {
    // Throws at once on null, so exception is never null and hashCode can call into it.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
    this.exception = exception;
  }
}
