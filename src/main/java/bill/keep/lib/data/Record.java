/*
 * Plain mutable bean with one field per column of the record table. RecordRepository copies every
 * field in when saving and out when querying, and the adapters read it for display.
 */
package bill.keep.lib.data;

/**
 * One bookkeeping record. type 0 is an expense, 1 an income; year, month (1–12) and day are what
 * the month and day queries read, time is the text shown.
 */
public class Record {
    /**
     * Database row id. It is 0 until saveRecord sets it from the insert result, which is -1 if the
     * insert fails.
     */
    private int id;
    private String typeName;
    private int iconRes;
    /**
     * Starts as an empty string rather than null, so a record saved without a remark stores an
     * empty string.
     */
    private String remark = "";
    private float amount;
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * The column that the type filters in RecordRepository and the +/- sign in RecordListAdapter
     * read; only 1 counts as income there.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
