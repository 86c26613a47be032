/*
 * The item carries no data across a parcel: writeToParcel writes nothing and CREATOR builds a new
 * empty item without reading.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that the audio player hands on in its broadcasts.
 */
public class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
