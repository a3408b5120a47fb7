/*
 * Turns an ActionDTO into a running action by building, through reflection, the class named by its
 * type in BaseAction's package. Construction is the only call made on the new action, so the
 * action's work starts in its constructor and ends by calling back the ActionDelegate it was
 * given. The default delegate then runs the chained actions held in the DTO through the same entry
 * point. Static fields remember the most recent action that was built, so runLastAction can replay
 * it with ignoreDialog set. All of this state is shared across callers and is overwritten on each
 * successful build.
 */
package com.personal.bandar.app.factory;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.action.ShowPopupAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.helper.BandarPermissionManager;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.view.ComponentView;

import java.lang.reflect.InvocationTargetException;

public class BandarActionFactory {
	private static final String TAG = BandarActionFactory.class.getSimpleName();

	/**
	 * Arguments of the last action that was built, saved after construction succeeds and reused by
	 * runLastAction.
	 */
	private static BandarActivity lastActionActivity;
	private static ActionDTO lastActionDto;
	private static ComponentView lastActionComponent;
	private static ActionDelegate lastActionDelegate;
	/**
	 * Set only by runLastAction and exposed through isIgnoreDialog. It keeps its value until the
	 * next replay changes it.
	 */
	private static boolean ignoreDialog = false;

	/**
	 * Skips absent links in the chain, so a DTO with no follow-up actions simply ends there.
	 */
	private static void executeNext(BandarActivity activity, ActionDTO actionDTO, ComponentView componentView, ActionDelegate delegate) {
		if (actionDTO != null) {
			runAction(activity, actionDTO, componentView, delegate);
		}
	}

	public static boolean isIgnoreDialog() {
		return ignoreDialog;
	}

	/**
	 * Wraps the call in a delegate that chains follow-up actions. It passes itself on, so every
	 * chained action follows the same rules.
	 */
	public static void runAction(BandarActivity activity, ActionDTO actionDTO, ComponentView view) {
		runAction(activity, actionDTO, view, new ActionDelegate() {
			
			@Override
			public void finishOk(BandarActivity activity, ActionDTO action, ComponentView componentView) {
				// On success, nextAction, successAction, completionAction and executedAction run
				// in that order.
				executeNext(activity, action.nextAction, componentView, this);
				executeNext(activity, action.successAction, componentView, this);
				executeNext(activity, action.completionAction, componentView, this);
				executeNext(activity, action.executedAction, componentView, this);
			}
			
			@Override
			public void finishFail(BandarActivity activity, ActionDTO action, ComponentView componentView) {
				// On failure, nextAction and executedAction still run, with failureAction between
				// them. successAction and completionAction are skipped.
				executeNext(activity, action.nextAction, componentView, this);
				executeNext(activity, action.failureAction, componentView, this);
				executeNext(activity, action.executedAction, componentView, this);
			}
		});
	}

	/**
	 * Does nothing until some action has been built with a non-null activity and DTO.
	 */
	public static void runLastAction(boolean ignoreDialog) {
		if (lastActionActivity != null && lastActionDto != null){
			BandarActionFactory.ignoreDialog = ignoreDialog;
			BandarActionFactory.runAction(lastActionActivity, lastActionDto, lastActionComponent, lastActionDelegate);
		}
	}

	private static void saveCurrentAction(BandarActivity activity, ActionDTO actionDTO, ComponentView componentView, ActionDelegate delegate){
		lastActionActivity = activity;
		lastActionDto = actionDTO;
		lastActionComponent = componentView;
		lastActionDelegate = delegate;
	}

	/**
	 * Resolves the class by name, so a type of "ShowPopupAction" loads
	 * com.personal.bandar.app.action.ShowPopupAction. That class must have a public constructor
	 * taking exactly these four parameter types.
	 */
	public static void runAction(BandarActivity activity, ActionDTO actionDTO, ComponentView view, ActionDelegate delegate) {
		try {
			Class<?> baseActionClass = BaseAction.class;
			BaseAction newAction = (BaseAction) Class.forName(baseActionClass.getPackage().getName() + "." + actionDTO.type)
					.getConstructor(BandarActivity.class, ActionDTO.class, ComponentView.class, ActionDelegate.class)
					.newInstance(activity, actionDTO, view, delegate);
			// Saved only after construction returns, so an action that fails to load is never
			// replayed.
			saveCurrentAction(activity, actionDTO, view, delegate);
			// Any action other than a popup dismisses an open popup and side menu. A popup action
			// leaves them alone so it can show over the current screen.
			if (activity != null && !(newAction instanceof ShowPopupAction)){
				activity.closePopup();
				activity.closeSideMenu();
			}

		} catch (ClassNotFoundException ex) {
			LogUtils.w(TAG, "Unknown action: " + actionDTO.type + ", " + ex);

		} catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			// A SecurityException raised inside the action's constructor arrives wrapped. It is
			// unwrapped here so it takes the same permission-request path as a direct one.
			if (e instanceof InvocationTargetException) {
				InvocationTargetException ite = (InvocationTargetException) e;
				if (ite.getTargetException() instanceof SecurityException) {
					BandarPermissionManager.checkPermission((SecurityException) ite.getTargetException(), activity, actionDTO, view, delegate);
					return;
				}
			}
			LogUtils.w(TAG, "Impossible load action: " + actionDTO.type + ", " + e);

		} catch (SecurityException se) {
			BandarPermissionManager.checkPermission(se, activity, actionDTO, view, delegate);
		}
	}

}
