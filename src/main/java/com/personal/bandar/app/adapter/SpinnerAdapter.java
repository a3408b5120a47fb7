/*
 * Spinner adapter that renders each string item through HtmlParseUtils. Dropdown rows also get a
 * fixed background colour given at construction.
 */
package com.personal.bandar.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.utils.HtmlParseUtils;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String>
{
    private int colorBackground;
    
    public SpinnerAdapter(Context context, int textViewResId, List<String> objects, int color) {
        super(context, textViewResId, objects);
        
        colorBackground = color;
    }
    
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // The cast needs the view built by the superclass from textViewResId to be a TextView.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                view.setBackgroundColor(colorBackground);
        HtmlParseUtils.parseHtml(view, getItem(position));
        return view;
        

    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// Inflates item_spinner_component anew on every call, without a parent and ignoring
    	// convertView. Only the inner title TextView is returned as the row.
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = inflater.inflate(R.layout.item_spinner_component, null);
		 TextView viewText = (TextView) view.findViewById(R.id.item_spinner_title);
		 HtmlParseUtils.parseHtml(viewText, getItem(position));
         return viewText;
    }
}
