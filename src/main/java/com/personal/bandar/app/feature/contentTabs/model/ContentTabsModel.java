/*
 * Holds the content tabs' components: one error component, one data table component and two
 * webview components. All four fields are final and are set once in the constructor, and the
 * getters return them unchanged.
 */
package com.personal.bandar.app.feature.contentTabs.model;

import com.personal.bandar.app.dto.dashboard.DataTableComponentDTO;
import com.personal.bandar.app.dto.dashboard.ErrorComponentDTO;
import com.personal.bandar.app.dto.dashboard.WebviewComponentDTO;

import java.io.Serializable;

public class ContentTabsModel implements Serializable {
    private final ErrorComponentDTO errorComponent;
    private final DataTableComponentDTO facturasComponent;
    private final WebviewComponentDTO comprasComponent;
    private final WebviewComponentDTO notasFiscalesComponent;

    /**
     * Each argument is stored as given with no null check, so any component may be absent and its
     * getter then returns null.
     */
    public ContentTabsModel(ErrorComponentDTO errorComponent,
                            DataTableComponentDTO facturasComponent,
                            WebviewComponentDTO comprasComponent,
                            WebviewComponentDTO notasFiscalesComponent) {
        this.errorComponent = errorComponent;
        this.facturasComponent = facturasComponent;
        this.comprasComponent = comprasComponent;
        this.notasFiscalesComponent = notasFiscalesComponent;
    }

    public WebviewComponentDTO getComprasComponent() {
        return comprasComponent;
    }

    public ErrorComponentDTO getErrorComponent() {
        return errorComponent;
    }

    public DataTableComponentDTO getFacturasComponent() {
        return facturasComponent;
    }

    public WebviewComponentDTO getNotasFiscalesComponent() {
        return notasFiscalesComponent;
    }
}
