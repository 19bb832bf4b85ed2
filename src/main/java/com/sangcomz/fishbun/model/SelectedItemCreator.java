/*
 * Parcelable.Creator for SelectedItem: createFromParcel calls the protected Parcel constructor,
 * which it can reach because both are in one package, and newArray returns a typed SelectedItem
 * array of the requested size.
 */
package com.sangcomz.fishbun.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectedItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    public SelectedItem readItem(Parcel in) {
        return new SelectedItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public SelectedItem[] newItemArray(int size) {
        return new SelectedItem[size];
    }
}
