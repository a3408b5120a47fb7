/*
 * Lets a required parameter add itself to a URL. The parameter type is normalised, a class of that
 * name is loaded from BaseParam's package, and that object receives the OnAttachParam callback. If
 * the class cannot be loaded or built, a value stored under mode "optional" with a matching key is
 * appended instead. Otherwise the URL passes through unchanged. On both of those failure paths the
 * callback is still called once, so the caller's chain continues.
 */
package com.personal.bandar.app.factory;

import com.personal.bandar.app.Constants;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.requiredparam.BaseParam;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BandarParamFactory {
    private static final String TAG = BandarParamFactory.class.getSimpleName();

    public static void addParam(BandarActivity activity, String url, ParamsDTO param, OnAttachParam onAttachParam) {
        try {
            Class<?> baseParamClass = BaseParam.class;
            // The normalised type is written back into the DTO, so later code and the fallback
            // lookup see the mapped name.
            param.type = checkCapitalize(param.type);
            Class<?> paramClass = Class.forName(baseParamClass.getPackage().getName() + "." +  param.type);
            BaseParam baseParam = (BaseParam) paramClass
                    .getConstructor(BandarActivity.class, String.class, ParamsDTO.class)
                    .newInstance(activity, url, param);
            // From here on the parameter object decides when onAttachParam is called.
            baseParam.addParam(onAttachParam);

        } catch (ClassNotFoundException ex) {
            checkOptionalStoreValue(url, param, onAttachParam, "Unknown requiredParam: " + param.type + ", " + ex);
        } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            checkOptionalStoreValue(url, param, onAttachParam, "Impossible load requiredParam: " + param.type + ", " + e);
        }
    }

    /**
     * Each entry of the table is a pair holding a raw type and its class name. The first entry
     * whose raw type matches exactly wins, and an unmatched type is returned as it is.
     */
    private static String checkCapitalize(String type) {
        for (String[] LOWERCASE_REQUIRED_PARAM_VALUE : Constants.LOWERCASE_REQUIRED_PARAM_VALUES) {
            if (LOWERCASE_REQUIRED_PARAM_VALUE[0].equals(type)){
                return LOWERCASE_REQUIRED_PARAM_VALUE[1];
            }
        }
        return type;
    }

    /**
     * Searches the optional store values in order and uses the first one whose key equals the
     * type. For key "k" with value "v", the URL gets k=v attached through UriUtils.
     */
    private static void checkOptionalStoreValue(String url, ParamsDTO param, OnAttachParam onAttachParam, String message) {
        List<StoreValueDTO> lista = StoreValueManager.getStoreValuesByMode("optional");
        for (int i=0; i<lista.size(); i++){
            if (lista.get(i).key.equals(param.type)){
                onAttachParam.onFinish(UriUtils.attachKeyValue(url, lista.get(i).key, lista.get(i).value));
                return;
            }
        }
        // No match: the caller still receives the original URL, and the warning is logged only on
        // this path.
        onAttachParam.onFinish(url);
        LogUtils.w(TAG, message);
    }

}
