/*
 * Shows the DTO's text in the paragraph layout's single TextView.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;

public class ParagraphComponentView extends ComponentView
{

    // -- Constructor
    // ----------------------------------------------------------------------------

    public ParagraphComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        LinearLayout.inflate(getContext(), R.layout.view_paragraph_component, this);
        TextView textView = (TextView) findViewById(R.id.paragraph_component_text);
        textView.setText(dto.text);

        return this;
    }

}
