/*
 * Loads pluggable subtype handlers for components and actions by class name. Each name is built
 * from the DTO's type followed by its subType, or followed by "Default" when subType is null. Each
 * class is looked up in a "subtype" package under the package of ComponentView or BaseAction. Any
 * loading failure is logged and yields null, so callers must check for null.
 */
package com.personal.bandar.app.factory;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.view.ComponentView;

import java.lang.reflect.InvocationTargetException;

public class BandarSubtypeFactory {
    private static final String TAG = BandarSubtypeFactory.class.getSimpleName();
    private static final String PACKAGE_SUBTYPE = "subtype";
    private static final String SUBTYPE_DEFAULT = "Default";

    public static SubtypeComponentInterface getSubtype(BandarActivity activity, ComponentDTO componentDto) {

        // For example, type "Text" with no subType resolves to
        // com.personal.bandar.app.view.subtype.TextDefault.
        String subtype = "";
        if (componentDto.subType == null){
            subtype = componentDto.type + SUBTYPE_DEFAULT;
        } else {
            subtype = componentDto.type + componentDto.subType;
        }

        try {
            Class<?> baseComponentClass = ComponentView.class;
            // Component subtypes need a public constructor taking (BandarActivity, ComponentDTO).
            return (SubtypeComponentInterface) Class.forName(baseComponentClass.getPackage().getName() + "." + PACKAGE_SUBTYPE + "." +  subtype)
                    .getConstructor(BandarActivity.class, ComponentDTO.class)
                    .newInstance(activity, componentDto);

        } catch (ClassNotFoundException ex) {
            LogUtils.w(TAG, "Unknown component: " + componentDto.subType + ", " + ex);

        } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            LogUtils.w(TAG, "Impossible load component: " + componentDto.subType + ", " + e);
        }

        return null;
    }

    /**
     * The action variant looks under com.personal.bandar.app.action.subtype.
     */
    public static SubtypeActionInterface getSubtype(ActionDTO actionDTO) {
        String subtype = "";
        if (actionDTO.subType == null){
            subtype = actionDTO.type + SUBTYPE_DEFAULT;
        } else {
            subtype = actionDTO.type + actionDTO.subType;
        }

        try {
            Class<?> baseActionClass = BaseAction.class;
            // Action subtypes are built with their public no-argument constructor and get no
            // activity or DTO.
            return (SubtypeActionInterface) Class.forName(baseActionClass.getPackage().getName() + "." + PACKAGE_SUBTYPE + "." +  subtype)
                    .getConstructor().newInstance();

        } catch (ClassNotFoundException ex) {
            LogUtils.w(TAG, "Unknown action: " + actionDTO.subType + ", " + ex);

        } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            LogUtils.w(TAG, "Impossible load action: " + actionDTO.subType + ", " + e);
        }

        // Reached only after a logged failure.
        return null;
    }

}
