/*
 * Appends the description's generic key and value to the URL, saves the result in the field and
 * passes the updated URL to the listener synchronously.
 */
package com.personal.bandar.app.requiredparam;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.UriUtils;

public class URLParam extends BaseParam {
	public URLParam(BandarActivity activity, String url, ParamsDTO param) {
		super(activity, url, param);
	}
	
	@Override
	public void addParam(OnAttachParam listener) {
		url = UriUtils.attachKeyValue(url, paramsDTO.key, paramsDTO.value);
		listener.onFinish(url);
	}
}
