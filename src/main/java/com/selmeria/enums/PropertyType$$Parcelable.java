/*
 * Lets Android pass a PropertyType through a Parcel. writeToParcel writes value, name and
 * friendlyName, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Only the value decides the restored object, because it goes through
 * PropertyType.findByValue. The name and friendlyName reads just move the parcel position past
 * those fields. getParcel returns the wrapped instance.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PropertyType$$Parcelable
	implements Parcelable, ParcelWrapper<PropertyType>
{
	private PropertyType propertyType;
	
	/**
	 * Android's Parcelable contract looks up a public static field named CREATOR to rebuild
	 * wrappers from a Parcel.
	 */
	public final static ParcelableCreator CREATOR = new ParcelableCreator();
	
	/**
	 * Reads must follow the order writeToParcel uses: int value, then name, then friendlyName.
	 * findByValue returns the registered constant for the value.
	 */
	public PropertyType$$Parcelable(Parcel parcel) {
		int value = parcel.readInt();
		String name = parcel.readString();
		String friendlyName = parcel.readString();
		this.propertyType = PropertyType.findByValue(value);
	}
	
	public PropertyType$$Parcelable(PropertyType propertyType) {
		this.propertyType = propertyType;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This dereferences propertyType, so a wrapper built around null throws
		// NullPointerException here.
		parcel.writeInt(propertyType.value);
		parcel.writeString(propertyType.name);
		parcel.writeString(propertyType.friendlyName);
	}
	
	@Override
	public int describeContents() {
		return  0;
	}
	
	@Override
	public PropertyType getParcel() {
		return propertyType;
	}
	
	private final static class ParcelableCreator
		implements Parcelable.Creator<PropertyType$$Parcelable>
	{
		
		@Override
		public PropertyType$$Parcelable createFromParcel(Parcel parcel) {
			return new PropertyType$$Parcelable(parcel);
		}
		
		@Override
		public PropertyType$$Parcelable[] newArray(int size) {
			return new PropertyType$$Parcelable[size] ;
		}
		
	}	
}
