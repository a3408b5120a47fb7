/*
 * ContainerDTO that also meets Android's Parcelable contract, so it can go where a Parcelable is
 * required.
 */
package com.personal.bandar.app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParceableContainerDTO extends ContainerDTO implements Parcelable, Serializable {

	/**
	 * Android looks up this static CREATOR to rebuild instances; createFromParcel calls the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<ParceableContainerDTO> CREATOR = new Creator<ParceableContainerDTO>() {

		@Override
		public ParceableContainerDTO createFromParcel(Parcel in) {
			return new ParceableContainerDTO(in);
		}

		@Override
		public ParceableContainerDTO[] newArray(int size) {
			return new ParceableContainerDTO[size];
		}
	};

	// Nothing is read from the parcel; fields stay at their defaults.
	public ParceableContainerDTO(Parcel in) {
	}

	public ParceableContainerDTO() {
	}

	@Override
	public int describeContents() {
		// Zero declares no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
