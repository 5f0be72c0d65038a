/*
 * Filters the contacts MyApp loaded down to those whose T9 digits or phone number contain the
 * typed digits, for a dial-pad list. setContacts supplies the full list. The filter from getFilter
 * builds a new match list off the main thread, and publishResults swaps it into matches, which
 * getCount, getItem and getView read. Until a filter has run, matches is empty and the list shows
 * nothing.
 */
package com.zenvirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenvirio.model.ContactBean;
import com.zenvirio.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts matching the digits typed on the dial pad: a contact matches when the T9 digits of its
 * name or its number contain them: "645" matches "Mike" (6453) and 马力 matches "65".
 */
public class T9Adapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * The full list to search; setContacts replaces it by reference, so changes made later to the
     * caller's list show up in the next filtering.
     */
    private List<ContactBean> contacts = new ArrayList<ContactBean>();
    /**
     * The current results; only publishResults replaces it.
     */
    private List<ContactBean> matches = new ArrayList<ContactBean>();

    public T9Adapter(Context context) {
        this.context = context;
    }

    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position in matches serves as the id, so ids change whenever a new filter result
        // arrives.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 puts the name in text1 and the number in text2; a recycled row
            // keeps its views and only has its texts reset.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ContactBean contact = matches.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.getDisplayName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.getPhoneNum());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence digits) {
                List<ContactBean> found = new ArrayList<ContactBean>();
                // A null constraint becomes "", and every string contains "", so clearing the
                // digits lists all contacts.
                String typed = digits == null ? "" : digits.toString();
                for (ContactBean contact : contacts) {
                    String t9 = contact.getFormattedNumber();
                    // A contact matches on its stored T9 digits, which may be null and are then
                    // skipped, or on its number after AppUtil.normalizePhone.
                    if ((t9 != null && t9.contains(typed))
                            || AppUtil.normalizePhone(contact.getPhoneNum()).contains(typed)) {
                        found.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence digits, FilterResults results) {
                // Filter runs publishResults on the main thread, so matches is replaced there
                // rather than while getView is reading it from another thread.
                matches = (List<ContactBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
