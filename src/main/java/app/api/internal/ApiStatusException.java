package app.api.internal;

/**
 * An exception with an associated status.
 */
public final class ApiStatusException extends Exception {

    /**
     * The given Status is passed to ApiException unchanged.
     */
    public ApiStatusException(String commonStatusCode) {
        super(commonStatusCode);
    }
}
