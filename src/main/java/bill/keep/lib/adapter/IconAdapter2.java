/*
 * Backs a grid of category tiles from a list of IconOption, each drawn with its icon and name from
 * the bill_item_type layout. The caller marks one tile by setting the public selectedPosition and
 * then asking the adapter to redraw. getView gives that tile the record-button background and
 * every other tile the dialog-button one.
 */
package bill.keep.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.keep.lib.data.IconOption;

import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * The category grid; the selected category is highlighted.
 */
public class IconAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<IconOption> options;
    /**
     * Index of the highlighted tile. The start value of -1 matches no position, so nothing is
     * highlighted until the caller sets it; the adapter itself never changes it.
     */
    public int selectedPosition = -1;

    public IconAdapter2(Context context, List<IconOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public IconOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_item_type, parent, false);
        IconOption option = options.get(position);
        ((ImageView) view.findViewById(R.id.item_type_iv)).setImageResource(option.getIconRes());
        TextView name = view.findViewById(R.id.item_type_tv);
        name.setText(option.getName());
        // The background is set on both branches because a recycled convertView keeps whatever
        // background it last had, and setting only the selected case would leave stale highlights
        // on other tiles.
        view.setBackgroundResource(position == selectedPosition ? R.drawable.main_recordbtn_bg : R.drawable.dialog_btn_bg);
        return view;
    }
}
