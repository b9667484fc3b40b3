/*
 * Models a shape-picker entry: an icon resource, a display name, a name string and a second
 * drawable resource. getData returns the fixed catalogue of 22 plane and solid shapes in display
 * order. Serializable lets an entry be put into a Bundle or Intent.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class BtnModel implements Serializable {
    /**
     * Mipmap resource id of the entry's icon.
     */
    public int img;
    public String name;
    /**
     * Always matches the resource name of fx minus its "01" suffix, e.g. "ic_fx_zdbx" paired with
     * R.mipmap.ic_fx_zdbx01.
     */
    public String fxName;
    /**
     * Mipmap resource id paired with fxName.
     */
    public int fx;

    public BtnModel(int img, String name, String fxName,int fx) {
        this.img = img;
        this.name = name;
        this.fxName = fxName;
        this.fx = fx;
    }

    /**
     * Builds a new list on every call, so callers may reorder or trim it without affecting one
     * another; the order here is the display order, not the icon numbering.
     */
    public static List<BtnModel> getData(){
        List<BtnModel> list = new ArrayList<>();
        list.add(new BtnModel(R.mipmap.icon06, "正多边形","ic_fx_zdbx",R.mipmap.ic_fx_zdbx01));
        list.add(new BtnModel(R.mipmap.icon01, "三角形","ic_fx_sjx",R.mipmap.ic_fx_sjx01));
        list.add(new BtnModel(R.mipmap.icon07, "平行四边形","ic_fx_pxsbx",R.mipmap.ic_fx_pxsbx01));
        list.add(new BtnModel(R.mipmap.icon08, "椭圆","ic_fx_ty",R.mipmap.ic_fx_ty01));
        list.add(new BtnModel(R.mipmap.icon05, "圆形","ic_fx_yx",R.mipmap.ic_fx_yx01));
        list.add(new BtnModel(R.mipmap.icon09, "梯形","ic_fx_tx",R.mipmap.ic_fx_tx01));
        list.add(new BtnModel(R.mipmap.icon02, "直角三角形","ic_fx_zjsjx",R.mipmap.ic_fx_zjsjx01));
        list.add(new BtnModel(R.mipmap.icon03, "长方形","ic_fx_cfx",R.mipmap.ic_fx_cfx01));
        list.add(new BtnModel(R.mipmap.icon04, "圆弧","ic_fx_yh",R.mipmap.ic_fx_yh01));
        list.add(new BtnModel(R.mipmap.icon12, "任意四边形","ic_fx_rysbx",R.mipmap.ic_fx_rysbx01));
        list.add(new BtnModel(R.mipmap.icon10, "菱形","ic_fx_lx",R.mipmap.ic_fx_lx01));
        list.add(new BtnModel(R.mipmap.icon11, "圆环","ic_fx_yhuai",R.mipmap.ic_fx_yhuai01));
        list.add(new BtnModel(R.mipmap.icon16, "正方体","ic_fx_zft",R.mipmap.ic_fx_zft01));
        list.add(new BtnModel(R.mipmap.icon15, "圆锥","ic_fx_yzhui",R.mipmap.ic_fx_yzhui01));
        list.add(new BtnModel(R.mipmap.icon13, "长方体","ic_fx_cft",R.mipmap.ic_fx_cft01));
        list.add(new BtnModel(R.mipmap.icon14, "圆柱","ic_fx_yz",R.mipmap.ic_fx_yz01));
        list.add(new BtnModel(R.mipmap.icon17, "圆台","ic_fx_yt",R.mipmap.ic_fx_yt01));
        list.add(new BtnModel(R.mipmap.icon18, "棱锥","ic_fx_lz",R.mipmap.ic_fx_lz01));
        list.add(new BtnModel(R.mipmap.icon19, "球体","ic_fx_qt",R.mipmap.ic_fx_qt01));
        list.add(new BtnModel(R.mipmap.icon20, "圆环体","ic_fx_yht",R.mipmap.ic_fx_yht01));
        list.add(new BtnModel(R.mipmap.icon21, "梯形体","ic_fx_txt",R.mipmap.ic_fx_txt01));
        list.add(new BtnModel(R.mipmap.icon22, "楔体","ic_fx_xt",R.mipmap.ic_fx_xt01));
        return list;
    }
}
