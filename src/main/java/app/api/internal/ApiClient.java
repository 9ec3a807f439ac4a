package app.api.internal;

import app.api.account.AccountAccessor;
import app.api.callbacks.ConnectionCallbacks;
import app.api.common.Feature;
import app.database.ViewActionHandler;

import java.util.Set;

/**
 * Client for a remote endpoint. getScopes and getRemoteService use a raw Set, so element types are
 * not checked by the compiler.
 */
public interface ApiClient {

        void checkAvailability();
        void disconnect();
        Feature[] getFeatures();
        String getEndpointName();
        Set getScopes();
        void setAccountName(String accountName);


    int getMinApkVersion();

        void registerCallbacks(ConnectionCallbacks listener);
        void onConnectionFailed(ViewActionHandler listener);

        boolean isConnected();
        boolean isConnecting();
        boolean requiresSignIn();
        void getRemoteService(AccountAccessor accountAccessor, Set scopes);


}
