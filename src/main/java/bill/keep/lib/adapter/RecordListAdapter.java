/*
 * Turns a list of records into list rows inflated from bill_item_record, filling one row's views
 * from a Record's getters. The adapter keeps the list object the caller passes in. Callers change
 * that same list and then call notifyDataSetChanged to refresh, as BillActivity does.
 */
package bill.keep.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.keep.lib.data.Record;

import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * Rows of records: category icon and name, remark, time and amount (expenses with "-", incomes
 * with "+").
 */
public class RecordListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The wildcard lets AccountAdapter pass a List<Account> directly; the adapter only reads from
     * the list.
     */
    private final List<? extends Record> records;

    public RecordListAdapter(Context context, List<? extends Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the database ids, so an id stays tied to its record when the list is
        // reordered or refiltered.
        return records.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_item_record, parent, false);
        // Only type 1 gets a plus sign and every other type, including 0, gets a minus. An amount
        // of 12.5 with type 0 therefore reads -12.5.
        Record record = records.get(position);
        ((ImageView) view.findViewById(R.id.item_record_iv)).setImageResource(record.getIconRes());
        ((TextView) view.findViewById(R.id.item_record_tv_type)).setText(record.getTypeName());
        ((TextView) view.findViewById(R.id.item_record_tv_remark)).setText(record.getRemark());
        ((TextView) view.findViewById(R.id.item_record_tv_time)).setText(record.getTime());
        ((TextView) view.findViewById(R.id.item_record_tv_money))
                .setText((record.getType() == 1 ? "+" : "-") + record.getAmount());
        return view;
    }
}
