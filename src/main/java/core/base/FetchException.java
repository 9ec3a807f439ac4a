/*
 * Unchecked exception for failed fetches. Besides the usual message and cause forms, it has
 * constructors that build the message from an HTTP response or from a Parcel's read state.
 */
package core.base;

import android.os.Parcel;

import retrofit2.Response;

public class FetchException extends RuntimeException {
  /**
   * The message reads "HTTP", then response.code(), then response.message().
   */
  public FetchException(Response response) {
    super("HTTP " + response.code() + " " + response.message());
  }

  public FetchException(String message, Parcel parcel) {
    // Example: message "bad" with a parcel read to position 8 of 32 bytes gives "bad Parcel: pos=8
    // size=32".
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }

  public FetchException() {
    super();
  }

  public FetchException(String message) {
    super(message);
  }

  public FetchException(String message, Throwable cause) {
    super(message, cause);
  }

  public FetchException(Throwable cause) {
    super(cause);
  }

}
