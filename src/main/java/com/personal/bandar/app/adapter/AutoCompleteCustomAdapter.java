/*
 * Drives an autocomplete dropdown by filtering a fixed array of stored strings with a
 * case-insensitive substring match. getFilter builds a Filter whose performFiltering builds a
 * fresh match list and whose publishResults swaps it into resultList. getCount and getItem read
 * resultList instead of the array handed to the superclass, so the dropdown shows only the latest
 * published matches. setStoredValues changes the source array for later filter runs.
 */
package com.personal.bandar.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public class AutoCompleteCustomAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Holds the matches from the last published filter run and backs getCount and getItem.
     */
    private ArrayList<String> resultList;
    /**
     * Source array that every filter run scans in full.
     */
    private String[] storedValues;

    @Override
    public int getCount() {
        return resultList.size();
    }

    public String[] getStoredValues() {
        return storedValues;
    }

    public void setStoredValues(String[] storedValues) {
        this.storedValues = storedValues;
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count zero, so publishResults keeps the
                // previous resultList and invalidates the list.
                if (constraint != null) {
                    // Retrieve the autocomplete results.

                    ArrayList<String> list = new ArrayList<>();
                    // Matches keep the order of storedValues. For example, the constraint "an" on
                    // {"Banana", "Cherry", "ANT"} gives ["Banana", "ANT"].
                    for (String value : storedValues) {
                        // Both the stored value and the constraint are lowercased before matching.
                        if (value.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list.add(value);
                        }
                    }
                    // resultList is replaced in publishResults, not on the filtering thread.

                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // The unchecked cast holds because performFiltering only ever stores an
                    // ArrayList<String> in values.
                    resultList = (ArrayList<String>) results.values;
                }
                // A count of zero, from no matches or a null constraint, calls
                // notifyDataSetInvalidated instead of notifyDataSetChanged.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    public AutoCompleteCustomAdapter(Context context, int resource) {
        super(context, resource);
    }

    public AutoCompleteCustomAdapter(Context context, int resource, String[] autoCompleteValues) {
        super(context, resource, autoCompleteValues);
        storedValues = autoCompleteValues;
    }
}
