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
                final List localizedItem = (List) data;
                final UserListFragment fragment1 = fragment;
                        ListObserver observer = new ListObserver(fragment1);
                        CardListAdapter cardListAdapter =
                        new CardListAdapter();
                        cardListAdapter.items = localizedItem;
                        cardListAdapter.colors = observer;
                        fragment1.recyclerView.setAdapter(cardListAdapter);
    }
}
