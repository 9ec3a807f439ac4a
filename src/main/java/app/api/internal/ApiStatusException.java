package app.api.internal;

/**
 * An exception with an associated status.
 */
public final class ApiStatusException extends Exception {

    /**
     * The given status is passed to Exception unchanged.
     */
    public ApiStatusException(String status) {
        super(status);
    }
}
