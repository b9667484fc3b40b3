/*
 * Expense entry screen: it fills the type grid with options for type code 0, shows 其他 with the
 * same icon the base record defaults to, and saves each record with type 0.
 */
package com.quamedex.yjhtub.kbdwry.fragment.bill;

import bill.keep.lib.data.IconOption;
import bill.keep.lib.data.RecordRepository;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class OutcomeFragment extends BaseRecordFragment{
    @Override
    public void initAdapter() {
        super.initAdapter();
        List<IconOption> typeOptions = RecordRepository.getTypeOptions(0);
        typeList.addAll(typeOptions);

        typeAdapter.notifyDataSetChanged();

        typeText.setText("其他");
        typeIcon.setImageResource(R.mipmap.ic_qita_fs);
    }


    @Override
    public void saveRecord() {
        record.setType(0);
        RecordRepository.saveRecord(record);
    }
}
