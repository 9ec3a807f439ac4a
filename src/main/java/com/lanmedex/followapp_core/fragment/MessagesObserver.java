/*
 * Receives each new result of the stored-messages query that ChatFragment.loadMessages starts, and
 * replaces the list's contents with it.
 */
package com.lanmedex.followapp_core.fragment;

import app.model.ChatMessage;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MessagesObserver implements Observer<List<ChatMessage>> {

    public final ChatFragment fragment;

    public MessagesObserver(ChatFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onChanged(List<ChatMessage> Chats) {
        fragment.hideProgress();
        // Each emission is the whole stored history, so it replaces what is shown.
        fragment.adapter.items.clear();
        for (int i = 0; i < Chats.size(); i++) {
            ChatMessage Chat = Chats.get(i);
            fragment.adapter.items.add(Chat);
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.adapter.items.size() > 1) {
            // Jumps without animation to the newest message, unlike addMessage's smooth scroll,
            // and only when two or more are shown.
            fragment.recyclerView.getLayoutManager().scrollToPosition(fragment.adapter.items.size()-1);
        }
    }
}
