/*
 * Rebuilds the user list each time the observed LiveData emits. The emitted value is cast to a
 * List and wrapped in a new CardListAdapter together with a new ListObserver for the same
 * fragment, and that adapter is set on the fragment's recyclerView.
 */
package app.content;

import androidx.lifecycle.Observer;

import app.adapter.CardListAdapter;

import java.util.List;

public final class ListObserver implements Observer {

        public final UserListFragment fragment;

public ListObserver(UserListFragment fragment) {
        this.fragment = fragment;
        }

   @Override
  public void onChanged(Object data) {
                final List users = (List) data;
                final UserListFragment userList = fragment;
                        ListObserver observer = new ListObserver(userList);
                        CardListAdapter cardListAdapter =
                        new CardListAdapter();
                        cardListAdapter.items = users;
                        cardListAdapter.colors = observer;
                        userList.recyclerView.setAdapter(cardListAdapter);
    }
}
