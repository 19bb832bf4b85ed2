/*
 * Parcelable record of one picked image: id, path and position. writeToParcel writes id, path and
 * position in that order, and the Parcel constructor reads them back in the same order, so a new
 * field must go at the same place in both. CREATOR hands reading to SelectedItemCreator.
 */
package com.sangcomz.fishbun.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedItem implements Parcelable {
    
    public long id;
    public String path;
    public int position;

    public SelectedItem(long id, String path, int position) {
        this.id = id;
        this.path = path;
        this.position = position;
    }

    protected SelectedItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
        this.position = in.readInt();
    }

    public static final Creator<SelectedItem> CREATOR = new SelectedItemCreator() ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeInt(position);
    }
}
