/*
 * A count of whole months built on AbstractCount; the month field type is registered in
 * ConfigRegistry when the class loads. Values 0 to 12 and the two int extremes map to shared
 * constants through of. readResolve sends deserialized objects back through of, so those values
 * keep a single instance each. between derives a count from two partial dates, using the
 * chronology's month calculator when both are CalendarDate.
 */
package app.core;

import org.joda.convert.ToString;

public final class MonthCount extends AbstractCount {
    public static final long serialVersionUID = 87525275727380867L;
    public static final MonthCount ZERO = new MonthCount(0);
    public static final MonthCount ONE = new MonthCount(1);
    public static final MonthCount TWO = new MonthCount(2);
    public static final MonthCount THREE = new MonthCount(3);
    public static final MonthCount FOUR = new MonthCount(4);
    public static final MonthCount FIVE = new MonthCount(5);
    public static final MonthCount SIX = new MonthCount(6);
    public static final MonthCount SEVEN = new MonthCount(7);
    public static final MonthCount EIGHT = new MonthCount(8);
    public static final MonthCount NINE = new MonthCount(9);
    public static final MonthCount TEN = new MonthCount(10);
    public static final MonthCount ELEVEN = new MonthCount(11);
    public static final MonthCount TWELVE = new MonthCount(12);
    public static final MonthCount MAX = new MonthCount(2147483647);
    public static final MonthCount MIN = new MonthCount(-2147483648);

    static {
        ConfigRegistry.getInstance().register(FieldType.monthOfYear());
    }

    /**
     * For example, of(5) returns FIVE, while of(13) or of(-1) builds a new instance on every call,
     * so object identity holds only for the cached values.
     */
    public static MonthCount of(int months) {
        switch (months) {
            case -2147483648:
                return MIN;
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX;
            case 7:
                return SEVEN;
            case 8:
                return EIGHT;
            case 9:
                return NINE;
            case 10:
                return TEN;
            case 11:
                return ELEVEN;
            case 12:
                return TWELVE;
            case 2147483647:
                return MAX;
            default:
                return new MonthCount(months);
        }
    }

    public static MonthCount between(ReadablePartial start, ReadablePartial end) {
        if (start instanceof CalendarDate && end instanceof CalendarDate) {
            MonthCalculator type = ChronologyUtils.of(start.getChronology()).getMonthCalculator();
            // The argument order matters: end's local millis go first and start's go second into
            // monthsBetween.
            return of(type.monthsBetween(((CalendarDate) end).getLocalMillis(), ((CalendarDate) start).getLocalMillis()));
        } else {
            // Any other partial type falls back to AbstractCount.getDifference, with ZERO passed
            // along.
            int amount = AbstractCount.getDifference(start, end, ZERO);
            return of(amount);
        }
    }

    public MonthCount(int months) {
        super(months);
    }

    private Object readResolve() {
        return of(this.getValue());
    }

    @Override
    public DurationFieldType getPeriodType() {
        return DurationFieldType.months();
    }

    public int getMonths() {
        return this.getValue();
    }

    @Override
    @ToString
    public String toString() {
        // ISO-8601 period text: 3 months gives "P3M" and -2 gives "P-2M".
        return "P" + this.getValue() + "M";
    }

    @Override
    public FieldType getFieldType() {
        return FieldType.monthOfYear();
    }
}
