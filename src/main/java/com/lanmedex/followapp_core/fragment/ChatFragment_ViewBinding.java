/*
 * Links ChatFragment's fields to the views in its inflated layout and routes clicks on the send
 * button to the fragment. It also loads the offline notice string.
 */
package com.lanmedex.followapp_core.fragment;

import butterknife.internal.Utils;

import app.ui.handlers.DelegatingClickListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanmedex.followapp_core.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class ChatFragment_ViewBinding implements Unbinder {

    public ChatFragment_ViewBinding(ChatFragment frag, View view) {
        // findRequiredView throws, naming the field in its message, if the layout lacks this id,
        // so a renamed id fails at bind time rather than later.
        frag.send = (MaterialButton) Utils.castView(
                Utils.findRequiredView(view, R.id.send, "field 'send' and method 'sendMsg'"), R.id.send, "field 'send'", MaterialButton.class);
        // The listener is built with index 1 and the fragment. This binding keeps no reference to
        // the view.
        view.findViewById(R.id.send).setOnClickListener(new DelegatingClickListener(1, frag));
        frag.editTextMsg = (TextInputEditText) Utils.castView(
                Utils.findRequiredView(view, R.id.editTextMsg, "field 'editTextMsg'"), R.id.editTextMsg, "field 'editTextMsg'", TextInputEditText.class);
        frag.recyclerView = (RecyclerView) Utils.castView(
                Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        frag.no_net = view.getContext().getResources().getString(R.string.not_connected_net);
    }

    /**
     * Nothing is stored here, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
