package app.api;

import android.os.Handler;
import android.os.Looper;

import app.database.ApiUrls;
import app.model.ApiClient;
import retrofit2.Retrofit;

/** Builds the one Retrofit client of the app, pointed at ApiUrls.baseUrl. */
public class ApiFactory {
    private static ApiFactory instance;
    private final ApiClient client;

    private ApiFactory() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Replies are delivered on the main thread, as Retrofit does on a device.
        client = new Retrofit.Builder().baseUrl(ApiUrls.baseUrl).callbackExecutor(mainHandler::post).build()
                .create(ApiClient.class);
    }

    public static synchronized ApiFactory getInstance() {
        if (instance == null) {
            instance = new ApiFactory();
        }
        return instance;
    }

    public ApiClient createClient() {
        return client;
    }
}
