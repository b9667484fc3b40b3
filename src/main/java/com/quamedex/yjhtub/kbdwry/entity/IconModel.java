/*
 * Carries an app's name, title and icon bitmap, and can be written to and rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must handle name, title, then icon in the same order,
 * or the fields come back shifted.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app with its icon, as IconsAdapter lists it; the same members as IconkjModel.
 */
public class IconModel implements Parcelable {
    private String name;
    private String title;
    private Bitmap icon;

    public IconModel(String name, String title, Bitmap icon) {
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    protected IconModel(Parcel in) {
        name = in.readString();
        title = in.readString();
        // Bitmap's class loader lets readParcelable find the Bitmap creator when it rebuilds the
        // icon.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            return new IconModel(in);
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeParcelable(icon, flags);
    }
}
