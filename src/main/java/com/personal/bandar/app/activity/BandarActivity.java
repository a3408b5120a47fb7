/*
 * Abstract base activity that renders containers described by server responses and routes user
 * actions back to BandarViewModel. onCreate picks what to show from one of several sources: the
 * launching Intent (deep link, web view URL or failure screen), the shared response held by
 * bandarActivityUtils, or the saved instance state. The ContainerDelegate callbacks then build a
 * single fragment, a tabbed pager, a side menu or paged additions, and each sets up the custom
 * action bar first. The request callbacks block touches and show the progress dialog when a
 * request starts, and release them when it ends. Subclasses supply token handling, logout, and
 * whether the activity registers itself with bandarActivityUtils for its lifetime.
 */
package com.personal.bandar.app.activity;

import com.dynatrace.android.callback.Callback;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.adapter.BandarAdapter;
import com.personal.bandar.app.adapter.DrawerAdapter;
import com.personal.bandar.app.delegate.BandarViewDelegate;
import com.personal.bandar.app.delegate.ContainerDelegate;
import com.personal.bandar.app.delegate.TableFragmentDelegate;
import com.personal.bandar.app.dialog.BandarFailDialog;
import com.personal.bandar.app.dialog.BandarProgressDialog;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.dto.action.LaunchContainerActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.dto.action.RestartContainerActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.factory.WebViewClientFactory;
import com.personal.bandar.app.fragment.TableFragment;
import com.personal.bandar.app.helper.BandarPermissionManager;
import com.personal.bandar.app.manager.CoachmarkManager;
import com.personal.bandar.app.manager.DeepLinkManager;
import com.personal.bandar.app.manager.FragmentComponentManager;
import com.personal.bandar.app.popup.BandarPopupWindow;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.FontUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;
import com.personal.bandar.app.utils.VolleyUtils;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.viewmodel.BandarViewModel;
import com.viewpagerindicator.TabPageIndicator;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Implements the three delegate interfaces so the view model, the views and the table fragments
 * can all call back into one activity. Concrete subclasses must provide getToken, logout and
 * shouldKeepActivityInBackStack.
 */
public abstract class BandarActivity extends AppCompatActivity 
    implements ContainerDelegate, BandarViewDelegate, TableFragmentDelegate {

    private static final String TAG = BandarActivity.class.getSimpleName();

    /**
     * Bundle key that onSaveInstanceState writes containerDTO under and that onCreate reads back
     * when the activity is recreated.
     */
    private static final String CONTAINER_DTO_KEY = "CONTAINER_DTO";

    private ViewPager pager;
    private TabPageIndicator indicator;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBar actionBar;
    private LinearLayout iconContainer;
    private LinearLayout buttonDrawer;
    private ImageView buttonIcon;
    /**
     * Paging component the user pressed. onPagingAction sets it and addContainerComponents
     * consumes it, so it is non-null only while a paging update is pending.
     */
    private ComponentView pagingPressed;
    /**
     * Only the most recently registered popup is tracked; closePopup dismisses just that one, for
     * example on pause.
     */
    private BandarPopupWindow currentPopup;
    /**
     * Title shown by the failure action bar. It is read from the EXTRA_FAIL_CUSTOM extra, can be
     * changed by changedActionBarTitle, and is forwarded by setErrorView to the next failure
     * screen.
     */
    private String actionBarTitle;
    private int actionBarColor = R.color.action_bar;
    /**
     * Left navigation action from the container's navigation bar. When it is null, the left button
     * finishes the activity and back uses the default behaviour; otherwise both run this action.
     */
    private ActionDTO leftAction;
    /**
     * Assigned only in onCreate (from the shared response or the saved bundle) and saved in
     * onSaveInstanceState. setContainerDTO forwards to the view model and does not update this
     * field.
     */
    private ContainerDTO containerDTO;
    private Dialog currentDialog;
    private RelativeLayout containerAction;
    /**
     * Cache of the last left container built; getLeftContainer returns this old value, or null,
     * when the view model has no left container.
     */
    private BandarView leftTableContainer;

    /**
     * ViewModel of BandarActivity
     */
    public BandarViewModel viewModel;

    /**
     * Dialog of request progress
     */
    public BandarProgressDialog connectionProgress;

    /**
     * Dialog for connection fail warning
     */
    public BandarFailDialog connectionFail;

    /**
     * The injected fields are used in onCreate without null checks, so injection has to be
     * complete before the back stack check runs.
     */
    @Inject
    public DeepLinkManager deepLinkManager;

    @Inject
    public BandarActivityUtils bandarActivityUtils;

    @Inject
    public VolleyUtils volleyUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with removeActivity in onDestroy under the same condition.
        if(shouldKeepActivityInBackStack()){
            bandarActivityUtils.addActivity(this);
        }

        connectionProgress = new BandarProgressDialog(this);
        connectionFail = new BandarFailDialog(this);

        // The view model is created before checkExtras because the deep link and shared response
        // branches use it immediately.
        viewModel = new BandarViewModel(this);

        // A fresh start takes the container from the shared response. A recreation takes it from
        // the bundle, because checkExtras clears the shared response after the first use.
        if (savedInstanceState == null) {
            if (bandarActivityUtils.getDto() != null) {
                containerDTO = bandarActivityUtils.getDto().container;
            }
        } else {
            containerDTO = (ContainerDTO) savedInstanceState.getSerializable(CONTAINER_DTO_KEY);
        }

        // The bar stays hidden until setActionBar shows it. setFailActionBar only builds its bar
        // while the bar is hidden, so this hide is what lets it run.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The layout must be inflated before the findViewById calls below, which fetch the drawer
        // views.
        setContentView(R.layout.activity_bandar);

        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // The drawer stays locked closed until setSideMenuAdapter or setLeftMenuContainer unlocks
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        checkExtras();

        // Lets the back key close an open start drawer while the drawer has key focus.
        drawerLayout.setOnKeyListener((v, keyCode, event) -> handleDrawerBackKey(v, keyCode, event));
    }

    /**
     * Consumes the event (returns true) only for back with the start drawer open; any other key
     * returns false so normal handling continues.
     */
    private boolean handleDrawerBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    private void dismissConnectionProgress() {
        if (connectionProgress != null && connectionProgress.isShowing()) {
            // Dismissal is skipped while the activity is finishing, so the dialog is not dismissed
            // against a window that is being torn down.
            if (!isFinishing()) {
                connectionProgress.dismiss();
            }
        }
    }

    /**
     * Touches are re-enabled here only when the response header is exactly "SendFormAction".
     * onResume and onRequestFinishFail also clear the flag.
     */
    private void finishRequestUi(String responseHeader) {
        if(connectionProgress != null && connectionProgress.isShowing()){
            if(!isFinishing()){
                connectionProgress.dismiss();
            }
        }
        if(isSendFormActionType(responseHeader)){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        // Coachmarks are checked after the progress dialog is gone, so they are not shown
        // underneath it.
        CoachmarkManager.get().checkCoachmarkToShow();
    }

    private void showRequestProgress() {
        // Any visible failure dialog is closed first, so the failure and progress dialogs never
        // appear together.
        connectionFail.dismiss();
        connectionProgress.show();
    }

    /**
     * Validate the existence of some EXTRA information at the Intent
     */
    private void checkExtras(){
        // Verify if the intent is launched by a DeepLink
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            // The branches are exclusive and checked in this order. A VIEW intent that carries
            // data always wins over extras or a pending shared response.
            viewModel.launchFromWeb();
        } else if (getIntent().getExtras() != null && getIntent().hasExtra("EXTRA_URL_WEBVIEW")) {
            // Replaces the whole bandar layout with a single web view.
            setContentView(R.layout.activity_launch_webview);
            WebView webView = (WebView) findViewById(R.id.webview_main);
            webView.getSettings().setJavaScriptEnabled(true);

            WebViewClient webViewClient = WebViewClientFactory.createWebViewClient(
                this, getActivity(), null);

            webView.setWebViewClient(webViewClient);

            String url = getIntent().getStringExtra("EXTRA_URL_WEBVIEW");
            if (url != null) {
                // The URL is normalised by UriUtils before loading; a null extra loads nothing.
                url = UriUtils.checkUrlFormat(url);
                webView.loadUrl(url);
            }
            getIntent().getExtras().clear();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_FAIL_CUSTOM")) {
            int customId = BandarApplication.get().getConfig().getFailCustomId();
            // A custom failure layout is used only when the configured id is positive; otherwise
            // the layout set in onCreate remains.
            if(customId > 0){
                setContentView(customId);
            }
            actionBarTitle = getIntent().getExtras().getString("EXTRA_FAIL_CUSTOM");
            // The title must be stored before setFailActionBar runs, because that method reads
            // actionBarTitle.
            setFailActionBar();
        } else if (bandarActivityUtils.getDto() != null) {
            // Consumes the shared response: it sets the container, runs the response action when
            // the status code parses to 1205 (for example "1205"), copies the JSON and URL to the
            // view model, and then clears the holder.
            ResponseDTO dto = bandarActivityUtils.getDto();
            setContainerDTO(dto.container, false);

            if(dto.status != null && Integer.parseInt(dto.status.code) == 1205){
                BandarActionFactory.runAction(this, dto.action, null);
            }

            viewModel.setJson(bandarActivityUtils.getJson());
            viewModel.setUrl(bandarActivityUtils.getUrl());

            // Cleared only after everything has been copied, so the next activity does not pick up
            // the same response again.
            bandarActivityUtils.clear();
        } else if (containerDTO != null) {
            // Recreated after the shared response was cleared: render the container restored from
            // the saved state.
            setContainerDTO(containerDTO, false);
        } else if (getClass().equals(BandarActivityConcrete.class) || getClass().equals(BandarApplication.get().getConfig().getBandarActivityBase())) {
            // Relaunch the application from its launch activity
            Intent restartIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if(restartIntent != null){
                // NEW_TASK together with CLEAR_TASK discards the current task, so the app restarts
                // from its launch activity with no stale activities left behind.
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
            }
            finish();

            // Zero enter and exit animations make the finish and relaunch look like a single
            // screen change.
            overridePendingTransition(0, 0);
        }
    }

    public void initLMPending() {
        // Delegates the pending mobile login initialisation to the view model.
        viewModel.initLMPending();
    }

    /**
     * In tabbed mode this runs only the events of the fragment at the current tab (for example,
     * getItem(2) when tab 2 is shown). Without a pager it uses the single container restored in
     * onCreate.
     */
    private void checkForOnShowEvents(){
        if (pager != null) {
            BandarAdapter adapter = (BandarAdapter) pager.getAdapter();
            if(adapter != null){
                TableFragment tableFragment = (TableFragment) adapter.getItem(getTabPosition());
                // Fragments whose DTO is not yet set are skipped rather than failing.
                if(tableFragment.getDto() != null){
                    runOnShowEvents(tableFragment.getDto());
                }
            }
        }else if(containerDTO != null){
            runOnShowEvents(containerDTO);
        }
    }

    @Override
    public void onLaunchContainer(String url) {
        // Launch, refresh and restart differ only in the action DTO type handed to viewModel.init;
        // each carries just the URL.
        RefreshCompositeCommonsDTO dto = new LaunchContainerActionDTO();
        dto.url = url;
        viewModel.init(dto);
    }

    @Override
    public void onRefreshContainer(String url) {
        // Any open drawer is closed first so the refreshed content is not left covered.
        drawerLayout.closeDrawers();

        RefreshContainerActionDTO dto = new RefreshContainerActionDTO();
        dto.url = url;
        viewModel.init(dto);
    }

    @Override
    public void onRestartContainer(String url) {
        drawerLayout.closeDrawers();

        RestartContainerActionDTO dto = new RestartContainerActionDTO();
        dto.url = url;
        viewModel.init(dto);
    }

    @Override
    public void onPagingAction(ActionDTO actionDTO, ComponentView pressedComponent) {
        // The pressed component is remembered so addContainerComponents can place the partial
        // update's results in its parent.
        pagingPressed = pressedComponent;

        viewModel.onPartialUpdate(actionDTO);
    }

    @Override
    public void onRefreshFragmentAction(ActionDTO destDTO) {
        // A NullPointerException during the partial refresh is logged instead of crashing the
        // activity.
        try {
            viewModel.onPartialUpdate(destDTO);
        }catch (NullPointerException ex){
            LogUtils.e(TAG, "onRefreshFragmentAction", ex);
        }
    }

    public abstract void getToken();

    public abstract void logout(boolean showDialog);

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 runs the last approved action only when exactly one result came back and
        // it was granted; otherwise a toast is shown. Code 2 always retries, whatever the results,
        // and other codes are ignored.
        if(1 == requestCode){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BandarPermissionManager.runLastActionApproved();
            } else {
                Toast.makeText(this, getString(R.string.permission_deny), Toast.LENGTH_LONG).show();
            }
        }else if(2 == requestCode){
            retry();
        }
    }

    /**
     * Build the custom action bar for the container
     */
    private void setActionBar(ContainerDTO dto) {
        // Nothing is built when the activity has no support action bar.
        if(actionBar != null){
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(false);
            // Default colour, replaced below when the navigation bar specifies backgroundColor.
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar)));

            LayoutInflater inflater = LayoutInflater.from(this);
            View viewActionBar = inflater.inflate(R.layout.view_custom_actionbar_title, null);
            containerAction = (RelativeLayout) viewActionBar.findViewById(R.id.custom_actionbar_container_main);
            iconContainer = (LinearLayout) viewActionBar.findViewById(R.id.custom_ab_icon_container);

            buttonDrawer = (LinearLayout) viewActionBar.findViewById(R.id.custom_ab_button);
            buttonIcon = (ImageView) viewActionBar.findViewById(R.id.custom_ab_drawer);
            // Default back icon; it is replaced by the DTO's leftIcon, or by the drawer icon once
            // a side menu is set.
            buttonIcon.setImageResource(R.drawable.actionbar_button_sidemenu_back);

            ImageView logo = (ImageView) viewActionBar.findViewById(R.id.custom_ab_icon);
            TextView titleText = (TextView) viewActionBar.findViewById(R.id.custom_ab_title);
            TextView subTitleText = (TextView) viewActionBar.findViewById(R.id.custom_ab_subtitle);

            if (dto.navigationBar != null){
                leftAction = dto.navigationBar.leftAction;
                if (dto.navigationBar.components != null) {
                    // The title keeps its other paddings and gets a right padding from
                    // AndroidUtils.getPixel of 48 whenever there are navigation bar components.
                    titleText.setPadding(titleText.getPaddingLeft(),
                            titleText.getPaddingTop(), AndroidUtils.getPixel(getApplicationContext(), 48),
                            titleText.getPaddingBottom());

                    // Each navigation bar component is built by the view factory and appended to
                    // iconContainer in array order.
                    for (int i = 0; i < dto.navigationBar.components.length; i++) {
                        View view = BandarViewFactory.getComponent(this,
                                dto.navigationBar.components[i], null);

                        iconContainer.addView(view);
                    }
                }
                if(dto.navigationBar.backgroundColor != null){
                    // Color.parseColor throws IllegalArgumentException for an unparseable string,
                    // so backgroundColor must be a valid colour such as "#RRGGBB". It is applied
                    // to both the custom view and the bar.
                    containerAction.setBackgroundColor(Color.parseColor(dto.navigationBar.backgroundColor));
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(dto.navigationBar.backgroundColor)));
                }

                HtmlParseUtils.parseHtml(titleText, dto.navigationBar.title);
                if(dto.navigationBar.leftIcon != null){
                    BandarViewFactory.loadDTOImage(getApplicationContext(), dto.navigationBar.leftIcon, buttonIcon);
                }
                // The bar is hidden after being shown, but its custom view is still built and
                // installed below.
                if(dto.navigationBar.hide){
                    actionBar.hide();
                }
            }

            // The logo is loaded first and then hidden when the DTO has none.
            BandarViewFactory.loadDTOImage(getApplicationContext(), dto.logo, logo);
            if(dto.logo == null){
                logo.setVisibility(View.GONE);
            }

            Typeface tfRoboto = FontUtils.getTypeFace(getApplicationContext(), "Roboto-Light");
            titleText.setTypeface(tfRoboto);
            subTitleText.setTypeface(tfRoboto);

            // Title and subtitle take precedence over logoTitle. For example, with title null and
            // subtitle "Hi", the title text is set to null and logoTitle is ignored.
            if(dto.title != null || dto.subtitle != null){
                titleText.setText(dto.title);
                subTitleText.setText(dto.subtitle);
            }else if(dto.logoTitle != null){
                HtmlParseUtils.parseHtml(titleText, dto.logoTitle);
            }

            // The Callback enter and exit calls bracket the click, with exit in finally so it runs
            // even if the action throws. leftAction is read at click time, so the latest value is
            // used.
            buttonDrawer.setOnClickListener(v -> {
                Callback.onClick_ENTER(v);
                try {
                    if (leftAction == null) {
                        finish();
                    } else {
                        BandarActionFactory.runAction(BandarActivity.this, leftAction, null);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
            });

            // Custom-view display is switched on last, after the view and the home and logo flags
            // are in place.
            actionBar.setCustomView(viewActionBar);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void addContainerComponents(ContainerDTO containerDTO){
        // Acts only after onPagingAction. It hides the pressed paging component, appends the new
        // components to its parent, then clears the reference so later calls are ignored.
        if(pagingPressed != null){
            BandarView parent = pagingPressed.getBandarParent();
            pagingPressed.setVisibility(View.GONE);

            BandarViewFactory.addComponents(this, containerDTO, parent);
            pagingPressed = null;
        }
    }

    /**
     * Set the container with {@link ViewPager}
     * @param dto container to show
     */
    @Override
    public void setMultiContainer(ContainerDTO dto) {
        setActionBar(dto);

        BandarAdapter bandarAdapter = new BandarAdapter(fragmentManager, dto);

        // Child containers that lack urlFragments inherit the parent's list.
        for(int i = 0; i < dto.containers.length; i++){
            if(dto.containers[i].urlFragments == null){
                dto.containers[i].urlFragments = dto.urlFragments;
            }
        }

        // A null or non-numeric tapPositionBack falls back to tab 0, because Integer.parseInt
        // throws NumberFormatException for both. For example, "2" selects the third tab.
        int selectedItem;
        try {
            selectedItem = Integer.parseInt(dto.tapPositionBack);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, e.getMessage());
            selectedItem = 0;
        }

        pager = (ViewPager) findViewById(R.id.activity_bandar_pager);

        pager.setVisibility(View.VISIBLE);
        // The offscreen limit equals the tab count, so every tab's fragment stays alive while
        // switching.
        pager.setOffscreenPageLimit(dto.containers.length);
        pager.removeAllViews();
        pager.setAdapter(bandarAdapter);
        pager.setCurrentItem(selectedItem);

        if(dto.backgroundImage != null){
            BandarViewFactory.loadDTOImage(getApplicationContext(), dto.backgroundImage, pager);
        }

        indicator = (TabPageIndicator) findViewById(R.id.activity_bandar_indicator);

        // Set the style at the tabs
        if (dto.tabDefaultTextColor == null){
            indicator.setViewPager(pager, 0,
                    getResources().getColor(R.color.white_bandar),
                    getResources().getColor(R.color.action_bar),
                    getResources().getColor(R.color.tab_default_text_color),
                    "HelveticaNeue-Bold",
                    "HelveticaNeue-Regular",
                    14);
        } else {
            indicator.setViewPager(pager, 0,
                    ColorUtils.getColor(dto.tabColor),
                    ColorUtils.getColor(dto.tabSelectedTextColor),
                    ColorUtils.getColor(dto.tabDefaultTextColor),
                    dto.tabSelectedTextFont ,
                    dto.tabDefaultTextFont,
                    dto.tabTextSize
            );
        }

        String tabColor = dto.tabColor;
        // Without a tabColor the indicator background is white.
        if(tabColor == null) {
            indicator.setBackgroundColor(getResources().getColor(android.R.color.white));
        } else {
            indicator.setBackgroundColor(ColorUtils.getColor(tabColor));
        }

        // The indicator is moved to the same tab as the pager so both show the same selection.
        indicator.setCurrentItem(selectedItem);
        indicator.setVisibility(View.VISIBLE);

        // On each tab change this runs the new tab's OnShowEvents, hides the keyboard, checks
        // coachmarks, and refreshes that tab's expired cache on a background thread, keyed by the
        // tab title.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                Callback.onPageSelected_ENTER(position);
                try {
                    runOnShowEvents(dto.containers[position]);
                    AndroidUtils.hideSoftInput(buttonDrawer);
                    CoachmarkManager.get().checkCoachmarkToShow();
                    new Thread() {
                        @Override
                        public void run() {
                            FragmentComponentManager.get().refreshExpiredCacheByContainer(dto.containers[position].title);
                        }
                    }.start();
                } finally {
                    Callback.onPageSelected_EXIT();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state){}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

        });

        // These are the parent container's own OnShowEvents; each tab's events run when it is
        // selected or on resume.
        if(dto.events != null){
            for (int i = 0; i < dto.events.length; i++) {
                if(dto.events[i].type != null && dto.events[i].type.equals("OnShowEvent")){
                    BandarActionFactory.runAction(this, dto.events[i].action, null);
                }
            }
        }
    }

    public View getTabIndicator(int position){
        // Valid only after setMultiContainer has assigned indicator.
        return indicator.getTab(position);
    }


    /**
     * Launch events for container
     * @param container container to check
     */
    private void runOnShowEvents(ContainerDTO container) {
        // Only events whose type is exactly "OnShowEvent" run, in array order. A null events array
        // does nothing.
        if(container.events != null) {
            for (int i = 0; i < container.events.length; i++) {
                if (container.events[i].type != null && container.events[i].type.equals("OnShowEvent")) {
                    BandarActionFactory.runAction(this, container.events[i].action, null);
                }
            }
        }
    }

    /**
     * Set the container using {@link TableFragment}
     * @param dto container to show
     */
    @Override
    public void setSingleContainer(ContainerDTO dto) {
        setActionBar(dto);
        // A "NavigationContainer" gets only the action bar and no fragment. Any other type
        // replaces whatever fragment is in the container slot.
        if(!"NavigationContainer".equals(dto.type)) {
            try{
                // Index -1 marks a fragment that does not belong to a tab.
                TableFragment tableFragment = TableFragment.newInstance(dto, -1);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.activity_bandar_containers, tableFragment);
                ft.commit();
            }catch(IllegalStateException | IllegalArgumentException ex){
                LogUtils.e(TAG, "setSingleContainer", ex);
            }
        }
    }

    public void setContainerDTO(ContainerDTO dto, boolean back) {
        viewModel.setContainerDTO(dto, back);
    }

    public String getIndentJson(){
        return viewModel.getIndentJson();
    }

    public String getUrl(){
        return viewModel.getUrl();
    }

    public BandarView getLeftContainer() {
        // A new view is built on every call while the view model holds a left container. The
        // drawer background follows that container's backgroundColor.
        if (viewModel.getLeftContainer() != null) {
            leftTableContainer = BandarViewFactory.getContainer(this,
                    viewModel.getLeftContainer(), true, -1);

            String backgroundColor = viewModel.getLeftContainer().backgroundColor;
            if (backgroundColor != null) {
                drawerList.setBackgroundColor(ColorUtils.getColor(backgroundColor));
            }
        }
        return leftTableContainer;
    }

    @Override
    public void setSideMenuAdapter(SideMenuItemDTO[] menuDtos) {
        // Unlocks the drawer locked in onCreate. The left button becomes a drawer toggle instead
        // of the back action.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        DrawerAdapter drawerAdapter = new DrawerAdapter(this, menuDtos);

        buttonIcon.setImageResource(R.drawable.ic_drawer);
        buttonDrawer.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                // The toggle checks drawerList's open state, so one press opens the drawer and the
                // next closes it.
                if (drawerLayout.isDrawerOpen(drawerList)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        });
        drawerList.setAdapter(drawerAdapter);
    }

    @Override
    public void setLeftMenuContainer(BandarView container) {
        // Same drawer setup as setSideMenuAdapter, but the adapter is backed by a prebuilt
        // container view instead of menu items.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        DrawerAdapter drawerAdapter = new DrawerAdapter(this, container);

        buttonIcon.setImageResource(R.drawable.ic_drawer);
        buttonDrawer.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                if (drawerLayout.isDrawerOpen(drawerList)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        });
        drawerList.setAdapter(drawerAdapter);
    }

    /**
     * Return the current position of tabs
     *
     * @return the position
     */
    public int getTabPosition() {
        // Single-container screens have no pager and always report tab 0.
        if (pager == null) {
            return 0;
        }
        return pager.getCurrentItem();
    }

    /**
     * Set the current tab using the position passed
     * @param position new position
     */
    public void setTabPosition(int position) {
        // Does nothing without a pager; otherwise it scrolls smoothly to the tab.
        if (pager == null) {
            return;
        }
        pager.setCurrentItem(position, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bandar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Closes the drawer whenever the options menu is about to show, so the two do not overlap.
        drawerLayout.closeDrawers();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onShowJson() {
        // Does nothing until the view model holds a formatted JSON; otherwise it opens LogActivity
        // with that JSON.
        if (viewModel.getIndentJson() != null) {
            Intent intent = new Intent(getApplicationContext(), LogActivity.class);
            intent.putExtra("EXTRA_JSON", viewModel.getIndentJson());

            startActivity(intent);
        }
    }

    public void setFailActionBar() {
        // Builds the bar only when it exists and is hidden, so a bar already shown by setActionBar
        // is left untouched. Its left button always finishes the activity.
        if (actionBar != null && !actionBar.isShowing()) {
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(R.layout.view_custom_actionbar_title, null);
            containerAction = (RelativeLayout) mCustomView.findViewById(R.id.custom_actionbar_container_main);
            iconContainer = (LinearLayout) mCustomView.findViewById(R.id.custom_ab_icon_container);
            buttonDrawer = (LinearLayout) mCustomView.findViewById(R.id.custom_ab_button);
            buttonIcon = (ImageView) mCustomView.findViewById(R.id.custom_ab_drawer);

            TextView title = (TextView) mCustomView.findViewById(R.id.custom_ab_title);
            title.setText(actionBarTitle);

            buttonDrawer.setOnClickListener(v -> {
                Callback.onClick_ENTER(v);
                try {
                    finish();
                } finally {
                    Callback.onClick_EXIT();
                }
            });

            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.action_bar)));
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.show();
        }
    }

    public void cancelRetry() {
        // Hides the failure dialog and tells the view model to stop retrying.
        connectionFail.dismiss();
        viewModel.cancelRetry();
    }

    public void closePopup() {
        // Safe to call repeatedly; a null popup is ignored.
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
    }

    public void showRetry() {
        connectionFail.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rechecks the pending token, lifts any touch block left from an unfinished
        // request, and reruns OnShowEvents for the visible container.
        viewModel.checkLoginMobileTokenPending();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        checkForOnShowEvents();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The drawer and popup are closed so they are not left open when the user returns.
        drawerLayout.closeDrawers();
        closePopup();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Refreshes only when the URL is non-empty and volleyUtils holds no cached response for
        // it. For example, an empty URL skips the refresh.
        if(viewModel.getUrl() != null && !viewModel.getUrl().isEmpty() && !volleyUtils.haveCache(viewModel.getUrl())){
            onRefreshContainer(viewModel.getUrl());
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters under the same condition used for registration in onCreate.
        if(shouldKeepActivityInBackStack()){
            bandarActivityUtils.removeActivity(this);
        }
        if(connectionProgress != null && connectionProgress.isShowing()){
            connectionProgress.dismiss();
            // The progress dialog is nulled after dismissal, so the null-checking dismiss helpers
            // skip it afterwards.
            connectionProgress = null;
        }
    }

    @Override
    public void onBackPressed(){
        // Back closes the drawer first. Otherwise it mirrors the left button: the default back
        // when there is no leftAction, else the action.
        if(drawerLayout.isDrawerOpen(drawerList)){
            drawerLayout.closeDrawers();
        }else if(leftAction == null){
            super.onBackPressed();
        }else{
            BandarActionFactory.runAction(this, leftAction, null);
        }
    }

    public void setErrorView() {
        if(getCurrentDialog() != null){
            getCurrentDialog().dismiss();
        }
        viewModel.cancelRetry();

        // Starts the app's base activity with EXTRA_FAIL_CUSTOM, which its checkExtras turns into
        // the failure screen with this title. This activity itself is not finished.
        Intent intent = new Intent(getApplicationContext(), BandarClient.getAppActivityBase());
        intent.putExtra("EXTRA_FAIL_CUSTOM", actionBarTitle);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // containerDTO is stored before calling super, so the bundle already holds it when the
        // state is saved.
        outState.putSerializable(CONTAINER_DTO_KEY, containerDTO);
        super.onSaveInstanceState(outState);
    }

    /**
     * Manage the request finish with success. It hide the progress bar
     */
    @Override
    public void onRequestFinishOk(String responseHeader) {
        // runOnUiThread runs immediately on the UI thread and posts otherwise, so callers on any
        // thread are handled.
        runOnUiThread(() -> finishRequestUi(responseHeader));
    }

    @Override
    public void onRequestStart() {
        // Blocks all touches on the window until the request finishes, fails or the activity
        // resumes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        runOnUiThread(this::showRequestProgress);
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    public void setCurrentDialog(Dialog currentDialog){
        this.currentDialog = currentDialog;
    }

    public LinearLayout getIconContainer() {
        return iconContainer;
    }

    public void setCurrentPopup(BandarPopupWindow currentPopup) {
        this.currentPopup = currentPopup;
    }

    public void changedActionBarTitle(String title) {
        actionBarTitle = title;
    }

    public void changedActionBarColor(int color) {
        actionBarColor = color;
    }

    public boolean requestIsRunning(){
        // Reports whether the view model has a request in progress.
        return viewModel.isRunning();
    }

    public void executeRequestResponse(JSONObject json, String url){
        // Feeds a JSON response obtained outside the normal request path into the view model's
        // success handling.
        viewModel.onFileRequestFinishOk(json, url);
    }

    @Override
    public void onRequestFinishFail(String message, int type) {
        // A failed request lifts the touch block and hides the progress dialog; the retry dialog
        // is shown separately through showRetry.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        runOnUiThread(this::dismissConnectionProgress);
    }

    /**
     * Execute action after try again to connect
     */
    public void retry() {
        // Reruns the view model's last request; onRequestPermissionsResult also calls it for
        // request code 2.
        viewModel.retry();
    }

    public void addAction(ActionDTO dto) {
        // Any action DTO goes through the same viewModel.init path used by launch, refresh and
        // restart.
        viewModel.init(dto);
    }

    public void closeSideMenu() {
        drawerLayout.closeDrawers();
    }

    @Override
    public BandarActivity getActivity() {
        // Lets the delegate interfaces hand callers this activity as a BandarActivity.
        return this;
    }

    /**
     * When this returns true, onCreate registers the activity with bandarActivityUtils and
     * onDestroy removes it.
     */
    public abstract boolean shouldKeepActivityInBackStack();

    private boolean isSendFormActionType(String responseHeader) {
        // Case-sensitive exact match; a null header returns false.
        return "SendFormAction".equals(responseHeader);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

}
