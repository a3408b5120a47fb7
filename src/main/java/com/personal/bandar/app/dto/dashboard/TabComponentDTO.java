/*
 * Describes a tab with a title, icon id, text colour, a tap action and an array of ComponentDTO
 * children shown under it.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.ComponentDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TabComponentDTO extends BandarDTO implements Serializable
{
	/**
	 * Fixed serial version that Java serialization compares when reading instances back.
	 */
	private static final long serialVersionUID = -2801585121426438678L;
	public String title;
	public String iconId;
	public String colorText;
	public ComponentDTO[] components;
	public ActionDTO tapAction;
}
