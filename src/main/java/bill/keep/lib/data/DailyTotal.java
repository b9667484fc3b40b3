/*
 * Immutable pair of a day of the month and the summed amount for that day, as built by
 * RecordRepository.getDailyTotals.
 */
package bill.keep.lib.data;

/**
 * The sum of one day's records of one type.
 */
public class DailyTotal {
    private final int day;
    private final float total;

    public DailyTotal(int day, float total) {
        this.day = day;
        this.total = total;
    }

    public int getDay() {
        return day;
    }

    public float getTotal() {
        return total;
    }
}
