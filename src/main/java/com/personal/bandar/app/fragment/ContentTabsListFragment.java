/*
 * Shows a content tab as either a list of label items or an error panel. newInstance packs the tab
 * config and two DTOs into arguments. onCreate maps the data-table and error DTOs into models
 * once, and instance retention keeps them across configuration changes. Each time a view is built,
 * a new presenter receives both models and calls back populateList or displayError; these toggle
 * the list and the error panel so only one is visible. Tab selection is forwarded to the
 * presenter.
 */
package com.personal.bandar.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.R;
import com.personal.bandar.app.ConfigContentTabs;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.adapter.ContentTabAdapter;
import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.DataTableComponentDTO;
import com.personal.bandar.app.dto.dashboard.ErrorComponentDTO;
import com.personal.bandar.app.feature.contentTabs.ContentTabsListPresenter;
import com.personal.bandar.app.feature.contentTabs.ContentTabsModelMapper;
import com.personal.bandar.app.feature.contentTabs.model.DataTableModel;
import com.personal.bandar.app.feature.contentTabs.view.ContentTabsListViewInterface;
import com.personal.bandar.app.feature.error.model.ErrorModel;

import java.util.List;

public class ContentTabsListFragment extends TabFragment implements ContentTabsListViewInterface {

    /**
     * Argument keys; the DTO stored under each key must match the cast applied to it in onCreate.
     */
    public static final String CONTENT_TAB_PARAM = "content_tab";

    public static final String CONTENT_TAB_DTO_PARAM = "content_tab_model";

    public static final String CONTENT_TAB_ERROR_PARAM = "content_tab_error";

    private ContentTabsListPresenter presenter;
    private RecyclerView recyclerView;
    private DataTableModel dataTableModel;
    private ErrorModel errorModel;
    private DividerItemDecoration itemDecorator;
    private LinearLayout serviceError;

    public static ContentTabsListFragment newInstance(ConfigContentTabs tab, BandarDTO dataTable, BandarDTO contentTabError) {
        ContentTabsListFragment f = new ContentTabsListFragment();

        Bundle args = new Bundle();

        args.putSerializable(CONTENT_TAB_PARAM, tab);
        args.putSerializable(CONTENT_TAB_DTO_PARAM, dataTable);
        args.putSerializable(CONTENT_TAB_ERROR_PARAM, contentTabError);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance skips onCreate after a configuration change, so the mapping below
        // runs once per fragment.
        setRetainInstance(true);

        ContentTabsModelMapper contentTabsModelMapper = new ContentTabsModelMapper();

        Bundle args = getArguments();
        if (args != null) {
            // Each cast selects the matching mapFromDto overload; an argument of another BandarDTO
            // subtype throws ClassCastException here.
            dataTableModel = contentTabsModelMapper.mapFromDto((DataTableComponentDTO) args.getSerializable(CONTENT_TAB_DTO_PARAM));
            errorModel = contentTabsModelMapper.mapFromDto((ErrorComponentDTO) args.getSerializable(CONTENT_TAB_ERROR_PARAM));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made for each view, since the view is rebuilt while the models are
        // retained. It starts here because the list and error views are looked up in onCreateView,
        // which runs first.
        this.presenter = new ContentTabsListPresenter(this);
        this.presenter.start(dataTableModel, errorModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_content_tab_data_table_component, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        serviceError = rootView.findViewById(R.id.service_error);

        return rootView;
    }

    @Override
    public void onTabSelected() {
        // The presenter exists only after onViewCreated.
        presenter.onTabSelected();
    }

    @Override
    public void displayError(String titleText, int titleColor, String subtitleText, int subtitleColor, String detailsText, int detailsColor, int drawableResId) {
        // Hides the list before showing the error so the two states never overlap; colors are
        // packed ARGB ints and drawableResId is a drawable resource.
        recyclerView.setVisibility(View.GONE);

        serviceError.setVisibility(View.VISIBLE);

        TextView title = serviceError.findViewById(R.id.service_error_title);
        title.setText(titleText);
        title.setTextColor(titleColor);

        TextView subtitle = serviceError.findViewById(R.id.service_error_subtitle);
        subtitle.setText(subtitleText);
        subtitle.setTextColor(subtitleColor);

        TextView details = serviceError.findViewById(R.id.service_error_details);
        details.setText(detailsText);
        details.setTextColor(detailsColor);

        ImageView imageView = serviceError.findViewById(R.id.service_error_icon);
        imageView.setImageResource(drawableResId);
    }

    @Override
    public void populateList(String tabLabelText, List<DashboardLabelComponentDTO> items) {

        serviceError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The hosting activity must be a BandarActivity for this cast.
        final ContentTabAdapter adapter = new ContentTabAdapter((BandarActivity) getActivity(), items);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The divider is built only while the fragment is attached to a context and an activity; a
        // missing divider drawable leaves the decoration's default look.
        if (getContext() != null && getActivity() != null) {
            itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
            if (divider != null) {
                itemDecorator.setDrawable(divider);
            }
        }

        // Fixed size tells RecyclerView that item changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapter);
    }
}
