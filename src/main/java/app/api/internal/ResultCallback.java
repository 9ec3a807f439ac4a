package app.api.internal;

import android.os.Parcelable;

    /**
     * An asynchronous callback which returns connection results.
     */
     public interface ResultCallback {
        /**
         * Receives the ConnectionResult produced by an asynchronous connection operation.
         */
        void onResult(Parcelable result);
    }
