/*
 * Appends a page number of 1 and then the search parameter and its value, both calls with the
 * extra true flag, and hands the resulting URL to the listener.
 */
package com.personal.bandar.app.requiredparam;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.UriUtils;

public class Search extends BaseParam {
	public Search(BandarActivity activity, String url, ParamsDTO param) {
		super(activity, url, param);
	}
	
	@Override
	public void addParam(OnAttachParam listener) {
		url = UriUtils.attachKeyValue(url, "pageNumber", "1", true);
		url = UriUtils.attachKeyValue(url, paramsDTO.searchParam, paramsDTO.searchParamValue, true);
		listener.onFinish(url);
	}
}
