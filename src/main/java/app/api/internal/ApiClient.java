/*
 * Declares what a remote API client offers: availability checks, connecting and disconnecting
 * state, feature, endpoint and scope queries, account selection, result and failure callbacks, and
 * a request for the remote service.
 */
package app.api.internal;

import android.os.IInterface;
import android.os.Parcelable;
import app.database.ViewActionHandler;

import java.util.Set;

public interface ApiClient {

        void checkAvailability();
        void disconnect();
        Parcelable[] getFeatures();
        String getEndpointName();
        Set getScopes();
        void setAccountName(String accountName);


    int getMinApkVersion();

        void registerCallbacks(ResultCallback listener);
        void onConnectionFailed(ViewActionHandler listener);

        boolean isConnected();
        boolean isConnecting();
        boolean requiresSignIn();
        void getRemoteService(IInterface accountAccessor, Set scopes);


}
