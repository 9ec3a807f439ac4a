/*
 * Callback for a selected list row; TouchListener passes the row's adapter position, or -1 when it
 * has no holder.
 */
package app.adapter;

public interface ItemSelectionListener {

  void onItemSelected(int position);
}
