/*
 * Shows a single button built from the DTO text and makes that button the only way this component
 * reacts to clicks. The whole-view listener is cleared, and onClick passes on only events that
 * come from the button.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;

public class PagingComponentView extends ComponentView implements View.OnClickListener
{
    private Button button;

    // -- Constructor
    // ----------------------------------------------------------------------------

    public PagingComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        LinearLayout.inflate(getContext(), R.layout.view_paging_component, this);
        button = (Button) findViewById(R.id.paging_component_button);
        button.setText(dto.text);
        button.setOnClickListener(this);

        // Clears any click listener the parent set on the whole component, so a tap outside the
        // button does nothing.
        setOnClickListener(null);

        return this;
    }

    @Override
    public void onClick(View v)
    {
        // Events from any view other than the button are dropped; button events go to the
        // inherited click handling.
        if (v.equals(button))
            super.onClick(v);
    }
}
