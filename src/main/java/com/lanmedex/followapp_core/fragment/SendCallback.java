/*
 * Handles the server's reply to a message sent by ChatFragment.sendMsg. Any outcome re-enables the
 * input, and every result except a successful HTTP status shows a retry notice.
 */
package com.lanmedex.followapp_core.fragment;

import android.widget.Toast;

import com.lanmedex.followapp_core.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendCallback implements Callback {

    public final ChatFragment fragment;

    public SendCallback(ChatFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit calls onResponse for any HTTP reply, error codes included; those get the same
        // notice as a failure.
        if (!response.isSuccessful()) {
            Toast.makeText(fragment.requireContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
        }
        // sendMsg disabled these before posting, so every path must turn them back on or the user
        // can't type again.
        fragment.send.setEnabled(true);
        fragment.editTextMsg.setEnabled(true);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Reached when no HTTP reply arrives at all, such as a network error.
        Toast.makeText(fragment.requireContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
        fragment.send.setEnabled(true);
        fragment.editTextMsg.setEnabled(true);
    }
}
