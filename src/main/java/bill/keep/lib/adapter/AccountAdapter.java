/*
 * Shows a list of Account rows the same way RecordListAdapter shows any records; it adds no
 * behaviour of its own.
 */
package bill.keep.lib.adapter;

import android.content.Context;

import bill.keep.lib.data.Account;

import java.util.List;

/**
 * The month chart's list of records.
 */
public class AccountAdapter extends RecordListAdapter {
    public AccountAdapter(Context context, List<Account> accounts) {
        super(context, accounts);
    }
}
