package com.personal.bandar.app;

import android.content.Context;

import com.personal.bandar.R;

import com.personal.bandar.app.feature.contentTabs.model.ContentTabsModel;
import com.personal.bandar.app.fragment.ContentTabsListFragment;
import com.personal.bandar.app.fragment.ContentTabsWebViewFragment;
import com.personal.bandar.app.fragment.TabFragment;

/**
 * The tabs of the bills screen, in order: the bills list, the purchases and the tax notes. Each
 * one names its title and builds its fragment from the part of the model it shows.
 */
public enum ConfigContentTabs {

    FACTURAS(R.string.content_tab_facturas_bandar) {
        @Override
        public TabFragment getTabFragment(ContentTabsModel model) {
            return ContentTabsListFragment.newInstance(this, model.getFacturasComponent(), model.getErrorComponent());
        }
    },
    COMPRAS(R.string.content_tab_compras_bandar) {
        @Override
        public TabFragment getTabFragment(ContentTabsModel model) {
            return ContentTabsWebViewFragment.newInstance(this, model.getComprasComponent());
        }
    },
    NOTAS_FISCALES(R.string.content_tab_notas_fiscales_bandar) {
        @Override
        public TabFragment getTabFragment(ContentTabsModel model) {
            return ContentTabsWebViewFragment.newInstance(this, model.getNotasFiscalesComponent());
        }
    };

    private final int titleId;

    ConfigContentTabs(int titleId) {
        this.titleId = titleId;
    }

    public String getTitle(Context context) {
        return context.getString(titleId);
    }

    public abstract TabFragment getTabFragment(ContentTabsModel model);
}
