/*
 * Inflates the about layout, renders `dto.text` as HTML into its text view, then appends the app's
 * version name to the text.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;

public class AboutComponentView extends ComponentView {

    public AboutComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_about_component, this);

        TextView textView = findViewById(R.id.about_component_text);
        HtmlParseUtils.parseHtml(textView, dto.text);
        // Reads back the text after HTML parsing, so the version name is appended after the
        // rendered content rather than after the raw markup.
        textView.setText(textView.getText() + AndroidUtils.getVersionName(activity));

        return this;
    }
}
