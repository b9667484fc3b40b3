/*
 * A Parcelable holder of an app's package name, label and icon bitmap, built by
 * CropDataSource.getIconLists. The Parcel constructor reads name, title and icon in the order
 * writeToParcel writes them. Changing one side alone shifts every field that follows.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app as IconActivity lists it: name is the package name, title the app's label, and
 * icon its launcher icon. Parcelable, so a choice travels back in an Intent under "icon".
 */
public class IconkjModel implements Parcelable {
    private String name;
    private String title;
    private Bitmap icon;

    public IconkjModel(String name, String title, Bitmap icon) {
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    protected IconkjModel(Parcel in) {
        name = in.readString();
        title = in.readString();
        // Bitmap's class loader lets readParcelable find Bitmap's creator. A null icon is written
        // as null and read back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<IconkjModel> CREATOR = new Creator<IconkjModel>() {
        @Override
        public IconkjModel createFromParcel(Parcel in) {
            return new IconkjModel(in);
        }

        @Override
        public IconkjModel[] newArray(int size) {
            return new IconkjModel[size];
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
        // A value of 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeParcelable(icon, flags);
    }
}
