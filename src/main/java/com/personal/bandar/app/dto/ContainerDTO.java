/*
 * Describes one screen as mapped from JSON by Jackson: titles, header, body and footer component
 * arrays, navigation bar, styling, tab appearance, actions and events, plus nested containers that
 * let a screen hold further screens. Because of ignoreUnknown, JSON keys with no matching public
 * field are skipped rather than rejected. Keys that are absent leave Java defaults, so object and
 * array fields stay null, booleans stay false and tabTextSize stays 0.
 */
package com.personal.bandar.app.dto;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerDTO extends BandarDTO {


    private static final long serialVersionUID = 1L;

    public String containerID;
    public String title;
    public String subtitle;
    public String url;
    public String urlFragments;

    public ComponentDTO[] components;
    public ComponentDTO[] header;
    public ComponentDTO[] footer;

    public NavigationBarDTO navigationBar;
    public ParamsDTO[] requiredHeaders;

    public ParamsDTO[] requiredParams;
    public InterceptorDTO[] interceptors;

    public ImageDTO backgroundImage;
    public ImageDTO logo;
    public ImageDTO backButton;        
    public String backgroundColor;
    public String logoTitle;      
    public String tapPositionBack;
    public boolean debug;
    public boolean showControllers;
    public boolean reloadOnShow;
    public boolean backNavigationEnabled;

    public String analyticsPageViewID;
    public String analyticsItemID;
    public String latitude;
    public String longitude;

    /**
     * This field and the next two refer back to ContainerDTO itself, so a response can carry a
     * tree of containers, and any level may be null.
     */
    public ContainerDTO contentContainer;
    public ContainerDTO leftContainer;
    public ContainerDTO[] containers;
    public EventDTO[] events;
    public String appBarMode;
    public String statusBarColor;
    public String tabColor;
    public String tabDefaultTextColor;
    public String tabSelectedTextColor;    
    public String tabDefaultTextFont;
    public String tabSelectedTextFont;    
    public int tabTextSize;
    public ImageDTO tabImage;
    public ImageDTO shareButton;
    public ActionDTO saveAction;
    public ActionDTO closeAction;
    public boolean showShareButton;
    public ImageDTO refreshButton;
    public ImageDTO forwardButton;
    public ContextMenuDTO contextMenu;
    public AppBarItemsDTO[] appBarItems;
    public FragmentDTO[] fragments;
    public EventDTO containerEvent;
    public String errorBackgroundColor;
    public SideMenuDTO sideMenu;


}
