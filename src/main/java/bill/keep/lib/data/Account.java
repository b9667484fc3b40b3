package bill.keep.lib.data;

/**
 * A record as the month chart's list shows it.
 */
public class Account extends Record {
}
