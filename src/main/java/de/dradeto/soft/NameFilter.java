package de.dradeto.soft;

import android.widget.Filter;

import java.util.ArrayList;

class NameFilter extends Filter {

    final ItemListAdapter5 adapter;

    /**
     * Constructor.
     */
    NameFilter(final ItemListAdapter5 adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence chars) {
        final int pass = BaseActivity.pendingFlag;

        final String filterString = chars.toString().toLowerCase();
        final FilterResults results = new FilterResults();

        if ((filterString != null) && (filterString.toString().length() > 0)) {

            final ArrayList<LinkItem> filterList = new ArrayList<LinkItem>();
            for (int i = 0, l = this.adapter.items.size(); i < l; i++) {
                final LinkItem co = this.adapter.items.get(i);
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
                results.values = this.adapter.items;
                results.count = this.adapter.items.size();
            }
        }
        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        final int pass = BaseActivity.pendingFlag;

        this.adapter.filteredItems = (ArrayList<LinkItem>) results.values;
        this.adapter.notifyDataSetChanged();
        this.adapter.clear();
        for (int i = 0, l = this.adapter.filteredItems.size(); i < l; i++) {
            this.adapter.add(this.adapter.filteredItems.get(i));
            if (pass != 0) {
                break;
            }
        }
        this.adapter.notifyDataSetInvalidated();
    }
}
