/*
 * A NullPointerException subtype that carries only a message.
 */
package core.base;

public final class NullValueException extends NullPointerException {
  public NullValueException(String message) {
    super(message);
  }

}
