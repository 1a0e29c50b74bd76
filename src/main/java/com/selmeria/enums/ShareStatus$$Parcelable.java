/*
 * Carries a ShareStatus across a Parcel. writeToParcel writes value, name and friendlyName, and
 * the Parcel constructor, invoked through CREATOR, reads them back in that order. Only the value
 * is used: ShareStatus.findByValue maps it back to the shared instance, or to a placeholder for an
 * unseen value. The two string reads only advance past the written fields.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ShareStatus$$Parcelable
	implements Parcelable, ParcelWrapper<ShareStatus>
{
	private ShareStatus shareStatus;
	
	/**
	 * Android's Parcelable contract finds this public static CREATOR field to rebuild wrappers.
	 */
	public final static ParcelableCreator CREATOR = new ParcelableCreator();
	
	/**
	 * Reads must follow the order writeToParcel uses: int value, then name, then friendlyName.
	 * findByValue returns the registered constant for the value.
	 */
	public ShareStatus$$Parcelable(Parcel parcel) {
		int value = parcel.readInt();
		String name = parcel.readString();
		String friendlyName = parcel.readString();
		this.shareStatus = ShareStatus.findByValue(value);
	}
	
	public ShareStatus$$Parcelable(ShareStatus shareStatus) {
		this.shareStatus = shareStatus;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A wrapper holding null throws NullPointerException here.
		parcel.writeInt(shareStatus.value);
		parcel.writeString(shareStatus.name);
		parcel.writeString(shareStatus.friendlyName);
	}
	
	@Override
	public int describeContents() {
		return  0;
	}
	
	@Override
	public ShareStatus getParcel() {
		return shareStatus;
	}
	
	private final static class ParcelableCreator
		implements Parcelable.Creator<ShareStatus$$Parcelable>
	{
		
		@Override
		public ShareStatus$$Parcelable createFromParcel(Parcel parcel) {
			return new ShareStatus$$Parcelable(parcel);
		}
		
		@Override
		public ShareStatus$$Parcelable[] newArray(int size) {
			return new ShareStatus$$Parcelable[size] ;
		}
		
	}	
}
