/*
 * Filters ItemListAdapter entries whose title contains the typed text, ignoring case.
 * performFiltering builds a list of matches from the adapter's full items, or returns all items
 * for an empty query. publishResults stores that list as the adapter's filtered items and refills
 * the adapter from it.
 */
package de.dradeto.soft;

import android.widget.Filter;

import java.util.ArrayList;

class NameFilter extends Filter {

    final ItemListAdapter adapter;

    /**
     * Constructor.
     */
    NameFilter(final ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence chars) {
        // When pendingFlag is non-zero, no title is tested, so the match list comes back empty.
        final int pass = BaseActivity.pendingFlag;

        // chars must be non-null, since toString is called on it. Lower-casing both sides gives
        // case-insensitive matching; for example, "cat" matches the title "Cats".
        final String filterString = chars.toString().toLowerCase();
        final FilterResults results = new FilterResults();

        if ((filterString != null) && (filterString.length() > 0)) {

            final ArrayList<VideoEntry> filterList = new ArrayList<VideoEntry>();
            for (int i = 0, l = ItemListAdapter.getItems(this.adapter).size(); i < l; i++) {
                final VideoEntry co = ItemListAdapter.getItems(this.adapter).get(i);
                if (pass == 0) {
                    if (co.getTitle().toLowerCase().contains(filterString)) {
                        filterList.add(co);
                    }

                    if (pass != 0) {
                        break;
                    }
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            synchronized (this) {
                // An empty query returns every item, with count equal to the full list size.
                results.values = ItemListAdapter.getItems(this.adapter);
                results.count = ItemListAdapter.getItems(this.adapter).size();
            }
        }
        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // A non-zero pendingFlag stops the refill after the first filtered entry.
        final int pass = BaseActivity.pendingFlag;

        ItemListAdapter.setFilteredItems(this.adapter, (ArrayList<VideoEntry>) results.values);
        this.adapter.notifyDataSetChanged();
        // The adapter's contents are replaced: cleared, then re-added one filtered entry at a
        // time.
        this.adapter.clear();
        for (int i = 0, l = ItemListAdapter.getFilteredItems(this.adapter).size(); i < l; i++) {
            this.adapter.add(ItemListAdapter.getFilteredItems(this.adapter).get(i));
            if (pass != 0) {
                break;
            }
        }
        this.adapter.notifyDataSetInvalidated();
    }
}
