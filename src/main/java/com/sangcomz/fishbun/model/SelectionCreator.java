/*
 * Parcelable creator for Selection: createFromParcel builds a Selection through its Parcel
 * constructor, and newArray returns an empty Selection array of the asked size, typed as Object[].
 */
package com.sangcomz.fishbun.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    public Selection readItem(Parcel in) {
        return new Selection(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public Selection[] newItemArray(int size) {
        return new Selection[size];
    }
}
