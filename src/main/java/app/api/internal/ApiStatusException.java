package app.api.internal;

import app.api.errors.ApiException;

import com.google.android.gms.common.api.Status;

/**
 * An exception with an associated status.
 */
public final class ApiStatusException extends ApiException {

    /**
     * The given Status is passed to ApiException unchanged.
     */
    public ApiStatusException(Status commonStatusCode) {
        super(commonStatusCode);
    }
}
