/*
 * Parcelable record of a gallery position, its path and a selected flag that starts false and
 * changes only through setSelected. The parcel holds position, then path, then selected, which
 * writeValue writes as a boxed Boolean. The Parcel constructor reads them in that order and
 * unboxes the flag, so both methods must change together.
 */
package com.sangcomz.fishbun.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Selection implements Parcelable{
    int position;
    String path;
    boolean selected = false;

    public Selection(int position, String path) {
        this.position = position;
        this.path = path;
    }

    protected Selection(Parcel in) {
        position = in.readInt();
        path = in.readString();
        selected = (boolean)in.readValue(Boolean.class.getClassLoader());
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final Creator<Selection> CREATOR = new SelectionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(position);
        parcel.writeString(path);
        parcel.writeValue(selected);
    }
}
