package com.quamedex.yjhtub.kbdwry.fragment.bill;

import bill.keep.lib.data.IconOption;
import bill.keep.lib.data.RecordRepository;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class IncomeFragment extends BaseRecordFragment {
    @Override
    public void initAdapter() {
        super.initAdapter();

        // Type 1 selects the income categories.
        List<IconOption> typeOptions = RecordRepository.getTypeOptions(1); //查询收入
        typeList.addAll(typeOptions);
        typeAdapter.notifyDataSetChanged();

        typeText.setText("其他");
        typeIcon.setImageResource(R.mipmap.in_qt_fs);
        // An income saved without picking a type keeps the income 其他 icon that is shown.
        record.setIconRes(R.mipmap.in_qt_fs);
    }

    @Override
    public void saveRecord() {
        // The type is set only at save time, so the shared base never has to know it.
        record.setType(1);
        RecordRepository.saveRecord(record);
    }
}
