/*
 * Base for URL parameter appenders: it holds the activity, a URL and the parameter description,
 * and subclasses implement addParam to extend url and pass it to the listener.
 */
package com.personal.bandar.app.requiredparam;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.interfaces.OnAttachParam;

public abstract class BaseParam {
	public BandarActivity activity;
	public String url;
	public ParamsDTO paramsDTO;
	
	public BaseParam(BandarActivity activity, String url, ParamsDTO param) {
		this.activity = activity;
		this.url = url;
		this.paramsDTO = param;
	}
	
	public abstract void addParam(OnAttachParam listener);
}
