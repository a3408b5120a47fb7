/*
 * Serves as the single JSON shape for every UI component kind, with fields for text, colors,
 * layout, nested components, events and actions. Each component kind fills only the fields it
 * uses, and every field the JSON omits keeps its Java default of null, 0 or false. Child
 * components of the same class let a whole screen decode as one tree.
 */
package com.personal.bandar.app.dto;

import com.personal.bandar.app.dto.dashboard.ButtonSetComponentDTO;
import com.personal.bandar.app.dto.dashboard.ContentTabsComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardClubComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLastInvoiceComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardMiPlanComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardPRPComponentDTO;
import com.personal.bandar.app.dto.dashboard.ErrorComponentDTO;
import com.personal.bandar.app.dto.dashboard.ProgressAdvanceComponentDTO;
import com.personal.bandar.app.dto.dashboard.RoamingSwitchComponentDTO;
import com.personal.bandar.app.dto.dashboard.TabComponentDTO;
import com.personal.bandar.app.dto.dashboard.WebviewComponentDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentDTO extends BandarDTO {

	private static final long serialVersionUID = 1L;

	public String title;
	public String color;
	/**
	 * Nested objects stay null when absent, so code that reads bounds or border must check for
	 * null first.
	 */
	public BoundsDTO bounds;
	public BorderDTO border;
	public String text;
	public String pageElementColor;
	public String disclosureImage;
	/**
	 * Primitive ints cannot tell a missing key from an explicit 0; both decode as 0.
	 */
	public int height;
	public int width;
	public ItemDTO[] items;
	public String placeholder;
	public String txtColor;
	public String lineColor;
	public ValidatorDTO[] validators;
	public String styleFormat;
	/**
	 * Child components use this same class, so any of them can carry its own children, repeating
	 * to any depth the JSON provides.
	 */
	public ComponentDTO rightComponent;
	public ComponentDTO topRightComponent;
	public String rightComponentMode;
	public ComponentDTO bottomComponent;
	public ComponentDTO leftComponent;
	public ComponentDTO separatorComponent;
	public String separatorComponentMode;
	/**
	 * Ratios arrive as strings and are not parsed or checked during decoding.
	 */
	public String separatorViewWidthRatio;
	public FlipComplexComponentDTO backFlipComponent;
	public String textComponentMode;
	public String leftComponentMode;
	public String leftViewWidthRatio;
	public String hint;
	/**
	 * Primitive booleans default to false when the JSON omits them.
	 */
	public boolean password;
	public String lineColorError;
	public String placeholderColor;
	public boolean hasError;
	public String fontName;
	public int fontSize;
	public String name;
	public String description;
	public String bannerId;
	public String latitude;
	public String longitude;
	public String fontColor;
	public String tintColor;
	public String searchString;
	public ComponentDTO[] options;
	public boolean disabled;
	public boolean checked;
	public ImageDTO pinImage;

	public CarouselComponentDTO carousel;
	public ImageDTO image;
	public String subtitle;
	public BoundsDTO imageBounds;
	/**
	 * Events and the action field below are decoded through their own classes; action goes through
	 * the type table on ActionDTO and falls back to VoidDTO for an unknown type.
	 */
	public EventDTO[] events;
	public ContentTabsComponentDTO contentTabs;
	public String subType;
	public boolean important;
	public ComponentDTO component;
	public ComponentDTO[] components;

	public BoundsDTO pageControlBounds;
	public String pageSelectedColor;
	public String componentId;
	public String fieldId;
	public String bgColorDisabled;
	public String bgColorReleased;
	public String bgColorPressed;
	/**
	 * Colors are kept as strings; the dialog code in this package passes such strings to
	 * Color.parseColor, which throws on a format it cannot read.
	 */
	public String backgroundColor;
	public ImageDTO leftImage;
	public ImageDTO rightImage;

	public String progressBgColor;
	public String progressColor;
	public String sizeText;
	public String percentage;
	public PackItemComponentDTO packItem;
	public ComponentIconDTO componentIcon;
	
	public String onText;
	public String offText;
	public boolean showAsSelected;
	public boolean logged;
	public ActionDTO action;

	public ComponentDTO[] listComponents;
	public ImageDTO arrowUp;
	public ImageDTO arrowDown;
	/**
	 * An ordinary nested component; decoding never swaps it in for anything, it is just another
	 * child in the tree.
	 */
	public ComponentDTO failureComponent;
	public String formId;

	public String textPosition;
	public String titlePosition;
	public String titleOffset;
	public String barColor;
	public String barSelectedColor;
	public String barBackgroundColor;
	public ErrorComponentDTO error;
	public ProgressAdvanceComponentDTO progressAdvance;
	public String idFragment;

	public ComponentDTO replaceHiddenComponent;
	public ButtonSetComponentDTO buttonSet;
	public String tabsBackgroundColor;
	/**
	 * An int that starts at 0 when absent, so a missing selection and a selection of 0 decode the
	 * same way.
	 */
	public int selected;
	public String selectedBackgroundColor;
	public String selectedTitleColor;
	public boolean disableBottomBackground;
	public ComponentDTO fixedComponent;
	public ComponentDTO containerFragment;
	public String buttonTitle;
	public String button2Title;
	public ComponentDTO cancelButton;
	public ImageDTO buttonImage;

	public String titleTop;
	public String titleBottom;
	public String titleTopMiddle;
	public String titleBottomMiddle;
	public String titleUpperLeft;
	public String titleBottomLeft;
	public String titleUpperRight;
	public String titleBottomRight;
	public String gravity;
	public String actualPercentageDescription;
	public String totalPercentageDescription;
	public String percentageValue;
	public int time;
	public int colapsedLines;
	public String text2;
	public String text_1;
	public String text_2;
	public int pointSize;
	
	/**
	 * Each kind-specific payload has its own class and stays null unless the JSON supplies it.
	 */
	public DashboardComponentDTO dashboard;
	
	public String titleColor;
	
	public TabComponentDTO[] tabs;
    

	public DashboardClubComponentDTO dashboardClub;
	public DashboardPRPComponentDTO dashboardPRP;
	public DashboardMiPlanComponentDTO dashboardMiPlan;
	public DashboardLastInvoiceComponentDTO dashboardLastInvoice;
	public RoamingSwitchComponentDTO roamingSwitch;
	
	public String subText;
	public String text3;
	public WebviewComponentDTO webview;

	public String text4;

    public String minDate;
    public String maxDate;
	
	/**
	 * The brackets after the name declare the same ComponentDTO[] type as the other array fields.
	 */
	public ComponentDTO segments[];
	/**
	 * maxLength decodes as 0 when absent; value is a plain string left null when missing.
	 */
	public int maxLength;
	public String value;
	
}
