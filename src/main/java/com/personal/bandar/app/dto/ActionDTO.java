/*
 * Models a server-sent action that Jackson deserializes into a subclass chosen by the JSON "type"
 * property. One base class carries the fields shared by all actions, including links to follow-up
 * actions that are decoded the same way. Several type names map to one class, and a missing or
 * unregistered type falls back to VoidDTO.
 */
package com.personal.bandar.app.dto;

import com.personal.bandar.app.dto.action.BackActionDTO;
import com.personal.bandar.app.dto.action.BackToRootActionDTO;
import com.personal.bandar.app.dto.action.ChangeTabActionDTO;
import com.personal.bandar.app.dto.action.ClearCacheActionDTO;
import com.personal.bandar.app.dto.action.DismissDialogActionDTO;
import com.personal.bandar.app.dto.action.ExecutePendingDeeplinkActionDTO;
import com.personal.bandar.app.dto.action.HideComponentActionDTO;
import com.personal.bandar.app.dto.action.LaunchAppActionDTO;
import com.personal.bandar.app.dto.action.LaunchCallActionDTO;
import com.personal.bandar.app.dto.action.LaunchEmailActionDTO;
import com.personal.bandar.app.dto.action.LaunchLoginMobileContainerActionDTO;
import com.personal.bandar.app.dto.action.LaunchMarketAppActionDTO;
import com.personal.bandar.app.dto.action.LaunchMarketSearchActionDTO;
import com.personal.bandar.app.dto.action.LaunchNativeContainerActionDTO;
import com.personal.bandar.app.dto.action.LaunchSMSActionDTO;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.dto.action.LaunchSharePDFActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.dto.action.RefreshFormActionDTO;
import com.personal.bandar.app.dto.action.ResetFlowActionDTO;
import com.personal.bandar.app.dto.action.SaveParamActionDTO;
import com.personal.bandar.app.dto.action.ShowAlertActionDTO;
import com.personal.bandar.app.dto.action.ShowCoachmarkActionDTO;
import com.personal.bandar.app.dto.action.ShowDialogActionDTO;
import com.personal.bandar.app.dto.action.ShowDialogFormContainerActionDTO;
import com.personal.bandar.app.dto.action.ShowPopupActionDTO;
import com.personal.bandar.app.dto.action.ShowWarningActionDTO;
import com.personal.bandar.app.dto.action.StoreValueActionDTO;
import com.personal.bandar.app.dto.action.StoreValuesActionDTO;
import com.personal.bandar.app.dto.action.TrackAnalyticsEventActionDTO;
import com.personal.bandar.app.dto.action.TrackAnalyticsScreenActionDTO;
import com.personal.bandar.app.dto.action.TrackDynatraceActionDTO;
import com.personal.bandar.app.dto.action.UpdateSplashActionDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Jackson reads the "type" property to choose the class to build. A type name not listed below, or
 * an object without one, becomes a VoidDTO, and unknown properties on any action are skipped
 * instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(defaultImpl = VoidDTO.class, 
	include = JsonTypeInfo.As.PROPERTY, 
	use = JsonTypeInfo.Id.NAME, 
	property="type")
@JsonSubTypes({
	// Eleven type names share RefreshCompositeCommonsDTO, so after decoding only the object's own
	// fields, not its Java class, can tell these actions apart.
	@JsonSubTypes.Type(name = "DownloadFileAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "DownloadFilePDFAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "DownloadFormAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "LogoutAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "RefreshFragmentAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "RefreshContainerAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "LaunchContainerAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "LaunchWebviewAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "RestartContainerAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "SendFormAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "PagingAction", value = RefreshCompositeCommonsDTO.class),
	@JsonSubTypes.Type(name = "BackAction", value = BackActionDTO.class),
	@JsonSubTypes.Type(name = "BackToRootAction", value = BackToRootActionDTO.class),
	@JsonSubTypes.Type(name = "HideComponentAction", value = HideComponentActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchAppAction", value = LaunchAppActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchCallAction", value = LaunchCallActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchEmailAction", value = LaunchEmailActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchLoginMobileContainerAction", value = LaunchLoginMobileContainerActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchMarketAppAction", value = LaunchMarketAppActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchMarketSearchAction", value = LaunchMarketSearchActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchNativeContainerAction", value = LaunchNativeContainerActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchShareAction", value = LaunchShareActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchSharePDFAction", value = LaunchSharePDFActionDTO.class),
	@JsonSubTypes.Type(name = "TagNotificationAction", value = TagNotificationActionDTO.class),
	@JsonSubTypes.Type(name = "StoreValueAction", value = StoreValueActionDTO.class),
	@JsonSubTypes.Type(name = "StoreValuesAction", value = StoreValuesActionDTO.class),
	@JsonSubTypes.Type(name = "RefreshFormAction", value = RefreshFormActionDTO.class),
	@JsonSubTypes.Type(name = "ShowAlertAction", value = ShowAlertActionDTO.class),
	@JsonSubTypes.Type(name = "ShowWarningAction", value = ShowWarningActionDTO.class),
	@JsonSubTypes.Type(name = "SaveParamAction", value = SaveParamActionDTO.class),
	@JsonSubTypes.Type(name = "ShowDialogAction", value = ShowDialogActionDTO.class),
	@JsonSubTypes.Type(name = "LaunchSMSAction", value = LaunchSMSActionDTO.class),
	@JsonSubTypes.Type(name = "ChangeTabAction", value = ChangeTabActionDTO.class),
	@JsonSubTypes.Type(name = "ShowPopupAction", value = ShowPopupActionDTO.class),
	@JsonSubTypes.Type(name = "UpdateSplashAction", value = UpdateSplashActionDTO.class),
	@JsonSubTypes.Type(name = "DismissDialogAction", value = DismissDialogActionDTO.class),
	@JsonSubTypes.Type(name = "ShowDialogFormContainerAction", value = ShowDialogFormContainerActionDTO.class),
	@JsonSubTypes.Type(name = "TrackAnalyticsEventAction", value = TrackAnalyticsEventActionDTO.class),
	@JsonSubTypes.Type(name = "TrackAnalyticsScreenAction", value = TrackAnalyticsScreenActionDTO.class),
	@JsonSubTypes.Type(name = "TrackDynatraceAction", value = TrackDynatraceActionDTO.class),
	@JsonSubTypes.Type(name = "ShowCoachmarkAction", value = ShowCoachmarkActionDTO.class),
	@JsonSubTypes.Type(name = "ClearCacheAction", value = ClearCacheActionDTO.class),
	@JsonSubTypes.Type(name = "ResetFlowAction", value = ResetFlowActionDTO.class),
	@JsonSubTypes.Type(name = "ExecutePendingDeeplinkAction", value = ExecutePendingDeeplinkActionDTO.class)
})
public class ActionDTO {

	// type names the action kind as listed in the subtype table; subType is a second string that
	// Jackson does not use to choose a class.
	public String type;
	public String subType;

	public String fileName;
	public String action;
	// A boxed Long, so an action without an id decodes to null rather than 0.
	public Long id;

	// Absent in the JSON leaves this array null, not empty.
	public ParamsDTO[] requiredParams;
	// The linked actions are ActionDTOs themselves, so each one is decoded through the same type
	// table, falls back to VoidDTO and may in turn link further actions.
	public ActionDTO nextAction;
	public ActionDTO executedAction;
	public ActionDTO successAction;
	public ActionDTO failureAction;
	public ActionDTO completionAction;


	// Four plain analytics strings; each stays null when the JSON omits it.
	public String analyticsActionID;
	public String analyticsPageViewID;
	public String analyticsAction;
	public String analyticsActionLabel;
}
