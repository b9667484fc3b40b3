/*
 * Reads and writes the record table through one lazily built SQLiteOpenHelper, reached only
 * through db(), which every database method calls anew. query maps each row into a Record or an
 * Account, getDailyTotals groups sums per day, and getMaxDaily scans those daily sums. The
 * category lists are built in code and are never stored in the database.
 */
package bill.keep.lib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamedex.yjhtub.kbdwry.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * The bookkeeping store: records in the app's SQLite database "bill.db", and the fixed expense
 * (type 0) and income (type 1) categories.
 */
public class RecordRepository {

    /**
     * Shared by all the static methods; helperContext remembers which context built the current
     * helper.
     */
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static SQLiteDatabase db() {
        Context context = App.getInstance();
        // The helper is rebuilt whenever App's instance differs from the one it was built with.
        // Because db() takes its context from App.getInstance(), it needs App.onCreate to have run
        // first.
        if (helper == null || helperContext != context) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, "bill.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when bill.db is first created. Because id is AUTOINCREMENT, ids of
                    // deleted rows are not handed out again.
                    db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, typename TEXT, iconres INTEGER,"
                            + " remark TEXT, amount REAL, time TEXT, year INTEGER, month INTEGER, day INTEGER, type INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // The database is opened through the helper and is never closed here.
        return helper.getWritableDatabase();
    }

    /**
     * Any type other than 1 gets the expense list. A new list is built on every call, so callers
     * may change it freely.
     */
    public static List<IconOption> getTypeOptions(int type) {
        if (type == 1) {
            return new ArrayList<>(Arrays.asList(
                    new IconOption("工资", R.mipmap.in_gz_fs),
                    new IconOption("奖金", R.mipmap.in_jj_fs),
                    new IconOption("理财", R.mipmap.in_lc_fs),
                    new IconOption("红包", R.mipmap.in_hb_fs),
                    new IconOption("其他", R.mipmap.in_qt_fs)));
        }
        return new ArrayList<>(Arrays.asList(
                new IconOption("餐饮", R.mipmap.ic_canyin_fs),
                new IconOption("交通", R.mipmap.ic_jiaotong_fs),
                new IconOption("购物", R.mipmap.ic_gouwu_fs),
                new IconOption("住房", R.mipmap.ic_zhufang_fs),
                new IconOption("娱乐", R.mipmap.ic_yule_fs),
                new IconOption("医疗", R.mipmap.ic_yiliao_fs),
                new IconOption("学习", R.mipmap.ic_xuexi_fs),
                new IconOption("其他", R.mipmap.ic_qita_fs)));
    }

    public static void saveRecord(Record record) {
        ContentValues values = new ContentValues();
        values.put("typename", record.getTypeName());
        values.put("iconres", record.getIconRes());
        values.put("remark", record.getRemark());
        values.put("amount", record.getAmount());
        values.put("time", record.getTime());
        values.put("year", record.getYear());
        values.put("month", record.getMonth());
        values.put("day", record.getDay());
        values.put("type", record.getType());
        // insert returns the new row id, or -1 on failure. That long is narrowed to int and
        // written back, so the caller's record learns its id.
        record.setId((int) db().insert("record", null, values));
    }

    public static void deleteRecord(int id) {
        // Deleting an id that does not exist removes nothing and raises no error.
        db().delete("record", "id = ?", new String[]{String.valueOf(id)});
    }

    /** All records of a month, newest first. */
    public static List<Record> getRecordsByMonth(int year, int month) {
        return query(Record.class, "year = ? AND month = ?", year, month);
    }

    /** All records of one day, newest first. */
    public static List<Record> getRecordsOfDay(int year, int month, int day) {
        return query(Record.class, "year = ? AND month = ? AND day = ?", year, month, day);
    }

    /** The records of one type in a month, newest first. */
    public static List<Account> getAccountsOfDay(int year, int month, int type) {
        return query(Account.class, "year = ? AND month = ? AND type = ?", year, month, type);
    }

    /** The years that hold records, oldest first; a list the caller may add to. */
    public static List<Integer> getYearList() {
        List<Integer> years = new ArrayList<>();
        // DISTINCT gives each year once, however many records it holds; an empty table gives an
        // empty list.
        try (Cursor cursor = db().rawQuery("SELECT DISTINCT year FROM record ORDER BY year", null)) {
            while (cursor.moveToNext()) {
                years.add(cursor.getInt(0));
            }
        }
        return years;
    }

    /** The sum of each day of a month that has records of the type, by day. */
    public static List<DailyTotal> getDailyTotals(int year, int month, int type) {
        List<DailyTotal> totals = new ArrayList<>();
        // Days without records of the type produce no row, so the list has gaps rather than zeros.
        // For example, records of 3 and 4.5 on day 2 and 10 on day 9 give (2, 7.5) and (9, 10).
        try (Cursor cursor = db().rawQuery("SELECT day, SUM(amount) FROM record WHERE year = ? AND month = ? AND type = ?"
                + " GROUP BY day ORDER BY day", args(year, month, type))) {
            while (cursor.moveToNext()) {
                totals.add(new DailyTotal(cursor.getInt(0), cursor.getFloat(1)));
            }
        }
        return totals;
    }

    /** The largest daily sum of the type in a month, 0 with none. */
    public static float getMaxDaily(int year, int month, int type) {
        // Starting at 0 means a month with no records of the type returns 0. With the daily sums
        // 7.5 and 10 from the example above it returns 10.
        float max = 0;
        for (DailyTotal total : getDailyTotals(year, month, type)) {
            max = Math.max(max, total.getTotal());
        }
        return max;
    }

    /**
     * Converts int values into the string selection arguments that SQLite binds to the ? marks, in
     * order.
     */
    private static String[] args(int... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private static <T extends Record> List<T> query(Class<T> cls, String where, int... values) {
        List<T> list = new ArrayList<>();
        // Sorts by newest date first, and within one day puts the highest id first, so larger ids
        // come before smaller ones.
        try (Cursor cursor = db().query("record", null, where, args(values), null, null, "year DESC, month DESC, day DESC, id DESC")) {
            while (cursor.moveToNext()) {
                // The class argument only chooses between Account and Record; cast keeps the
                // generic return type checked.
                T record = cls == Account.class ? cls.cast(new Account()) : cls.cast(new Record());
                // Columns are looked up by name, so the mapping does not depend on the order of
                // the table's columns.
                record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                record.setTypeName(cursor.getString(cursor.getColumnIndexOrThrow("typename")));
                record.setIconRes(cursor.getInt(cursor.getColumnIndexOrThrow("iconres")));
                record.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
                record.setAmount(cursor.getFloat(cursor.getColumnIndexOrThrow("amount")));
                record.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                record.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("year")));
                record.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("month")));
                record.setDay(cursor.getInt(cursor.getColumnIndexOrThrow("day")));
                record.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                list.add(record);
            }
        }
        return list;
    }
}
