/*
 * Appends the container index, as text, under the configured count parameter name, stores the new
 * URL in the field and passes it at once to the listener.
 */
package com.personal.bandar.app.requiredparam;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.UriUtils;

public class ComponentCount extends BaseParam {
	public ComponentCount(BandarActivity activity, String url, ParamsDTO param) {
		super(activity, url, param);
	}
	
	@Override
	public void addParam(OnAttachParam listener) {
		url = UriUtils.attachKeyValue(url, paramsDTO.countParamName, String.valueOf(paramsDTO.containerIndex));
		listener.onFinish(url);
	}
}
