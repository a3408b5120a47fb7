/*
 * Pairs a tab header with its body content, which the mapper supplies as the tab's component
 * array. It is typed Serializable so the content travels with the model.
 */
package com.personal.bandar.app.feature.tabs.model;

import java.io.Serializable;

public class TabModel implements Serializable {
    private final TabHeader header;
    private final Serializable content;

    public TabModel(TabHeader header, Serializable content) {
        this.header = header;
        this.content = content;
    }

    public Serializable getContent() {
        return content;
    }

    public TabHeader getHeader() {
        return header;
    }
}
