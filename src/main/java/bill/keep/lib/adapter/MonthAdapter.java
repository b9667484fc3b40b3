/*
 * Backs a fixed grid of twelve month cells for one year, each cell a TextView reading the year, a
 * slash and the 1-based month. Position 2 of year y reads y/3.
 */
package bill.keep.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jzfd.wbji.kbdwry.R;

/**
 * The twelve months of one year; selectedPosition (0–11) is highlighted.
 */
public class MonthAdapter extends BaseAdapter {
    private final Context context;
    public int year;
    /**
     * Zero-based index of the highlighted month. It is 0 by default, so the first month is
     * highlighted until the caller sets it. Changing the field alone does not redraw, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    public int selectedPosition;

    public MonthAdapter(Context context, int year) {
        this.context = context;
        this.year = year;
    }

    /**
     * Changes the year shown in every cell and redraws the grid; selectedPosition is left as it
     * was.
     */
    public void setYear(int year) {
        this.year = year;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // Positions are 0-based and months 1-based, so position 0 yields 1 and position 11 yields
        // 12.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dialogcal_gv, parent, false));
        view.setText(year + "/" + (position + 1));
        boolean selected = position == selectedPosition;
        // Background and text colour are both set on each branch so a recycled cell never keeps a
        // previous highlight.
        view.setBackgroundResource(selected ? R.drawable.main_recordbtn_bg : R.drawable.dialog_btn_bg);
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
        return view;
    }
}
