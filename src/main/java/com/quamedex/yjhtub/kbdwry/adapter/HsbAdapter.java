/*
 * Shows each Hsmodel as a one-line formula: in the getHs template the letters a, b, c and d are
 * replaced by the stored coefficients, and the leading "y =" is removed.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;

import jzfd.wbji.kbdwry.R;

public class HsbAdapter extends BaseQuickAdapter<Hsmodel, BaseViewHolder> {
    public HsbAdapter( ) {
        super(R.layout.ietm_hs);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull  BaseViewHolder helper, Hsmodel item) {
        String dsnr ;
        // If the template contains "(c", only that c is replaced; otherwise every c is replaced.
        // The a, b and d replacements apply to every occurrence either way.
        if (item.getHs().contains("(c")) {
            dsnr = item.getHs().replace("a", item.getA()).replace("b", item.getB()).
                    replace("(c", "(" + item.getC()).replace("d", item.getD()).replace("y =", "");
        } else {
            dsnr = item.getHs().replace("a", item.getA()).replace("b", item.getB()).
                    replace("c", item.getC()).replace("d", item.getD()).replace("y =", "");

        }
        // replacing "a" also changed "tan"; restore it
        dsnr = dsnr.replace("t" + item.getA() + "n", "tan");
        helper.setText(R.id.tv, dsnr);

    }

}
