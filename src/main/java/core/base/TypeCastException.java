/*
 * A ClassCastException subtype that carries only a message.
 */
package core.base;

public final class TypeCastException extends ClassCastException {
  public TypeCastException(String message) {
    super(message);
  }

}
