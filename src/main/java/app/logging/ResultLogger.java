package app.logging;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for requests whose reply the app does not use (the "seen" marks and the push token):
 * it only logs the outcome. kind names the request in the log.
 */
public final class ResultLogger implements Callback<ResponseBody> {
    public final int kind;

    public ResultLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("ResultLogger", kind + ": HTTP " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.w("ResultLogger", kind + ": " + t);
    }
}
