package app.api.internal;

import app.api.common.ConnectionResult;

    /**
     * An asynchronous callback which returns connection results.
     */
     public interface ResultCallback {
        /**
         * Receives the ConnectionResult produced by an asynchronous connection operation.
         */
        void onResult(ConnectionResult result);
    }
