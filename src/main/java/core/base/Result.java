/*
 * exceptionOrNull returns the wrapped Throwable when given a Failure, and null for any other
 * value, including null.
 */
package core.base;

import java.io.Serializable;

public abstract class Result implements Serializable {
  public Result() {
  }

  public static final Throwable exceptionOrNull(Object value) {
    return (value instanceof Failure) ? ((Failure) value).exception : null;
  }

}
