/*
 * Record of a row index, an item index within that row, a nullable background colour and five
 * strings. Extending LitePalSupport lets it be saved and loaded through LitePal, and Parcelable
 * lets it pass between components. writeToParcel and the Parcel constructor must write and read
 * the fields in exactly the same order.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class Hsmodel extends LitePalSupport implements Parcelable {

    private int pos;//属于第几行
    private int childpos;//属于第几个
    /**
     * Boxed so that "no colour" can be stored as null; the parcel code keeps that null.
     */
    private Integer pancolor;//背景色
    private String hs;
    private String a, b,c,d;

    public Hsmodel(int pos, int childpos, Integer pancolor, String hs, String a,String b, String c, String d) {
        this.pos = pos;
        this.childpos = childpos;
        this.pancolor = pancolor;
        this.hs = hs;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public int getChildpos() {
        return childpos;
    }

    public String getD() {
        return d;
    }

    public String getHs() {
        return hs;
    }

    public Integer getPancolor() {
        return pancolor;
    }

    public int getPos() {
        return pos;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setChildpos(int childpos) {
        this.childpos = childpos;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    public void setPancolor(Integer pancolor) {
        this.pancolor = pancolor;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "Hsmodel{" +
                "pos=" + pos +
                ", childpos=" + childpos +
                ", pancolor=" + pancolor +
                ", hs='" + hs + '\'' +
                ", a='" + a + '\'' +
                ", b='" + b + '\'' +
                ", c='" + c + '\'' +
                ", d='" + d + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeInt(childpos);
        // A flag byte is written first, and the int follows only when a colour is present; the
        // reader checks the same byte.
        if (pancolor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pancolor);
        }
        // Strings go last in the order hs, a, b, c, d, and the Parcel constructor reads them back
        // in that order.
        dest.writeString(hs);
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
    }

    /**
     * Reads in write order; reordering either side would shift every later field.
     */
    protected Hsmodel(Parcel in) {
        pos = in.readInt();
        childpos = in.readInt();
        if (in.readByte() == 0) {
            pancolor = null;
        } else {
            pancolor = in.readInt();
        }
        hs = in.readString();
        a = in.readString();
        b = in.readString();
        c = in.readString();
        d = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<Hsmodel> CREATOR = new Creator<Hsmodel>() {
        @Override
        public Hsmodel createFromParcel(Parcel in) {
            return new Hsmodel(in);
        }

        @Override
        public Hsmodel[] newArray(int size) {
            return new Hsmodel[size];
        }
    };
}
