// Small working stand-in for the ngohung contact-list adapter (not served): it inflates the row
// layout it is given and lets the subclass fill each row.
package com.ngohung.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {
    private final int resource;

    public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    /** Rows look the same in and out of search mode here; the list view hides its index. */
    public void setInSearchMode(boolean inSearchMode) {
    }

    public abstract void populateRow(View view, ContactItemInterface item, int index);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        populateRow(view, getItem(position), position);
        return view;
    }
}
