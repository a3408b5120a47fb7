/*
 * Appends the configured tap parameter name and value to the URL, keeps the updated URL in the
 * field and reports it to the listener within the same call.
 */
package com.personal.bandar.app.requiredparam;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.UriUtils;

public class TapPosition extends BaseParam {
	public TapPosition(BandarActivity activity, String url, ParamsDTO param) {
		super(activity, url, param);
	}
	
	@Override
	public void addParam(OnAttachParam listener) {
		url = UriUtils.attachKeyValue(url, paramsDTO.tapParamName, paramsDTO.tapParamValue);
		listener.onFinish(url);
	}
}
