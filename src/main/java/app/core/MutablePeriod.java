/*
 * Period type whose constructors all pass straight to BasePeriod: empty, from a duration in a time
 * zone or chronology, or from field values. toMutablePeriod returns this same instance instead of
 * a new one, so changes made through the result change this object.
 */
package app.core;

import java.io.Serializable;

public final class MutablePeriod extends BasePeriod implements ConfigProvider, Serializable {

    public static final long serialVersionUID = -5171125899451703815L;

    public MutablePeriod() {
        super();
    }

    public MutablePeriod(long duration, DateTimeZone zone) {
        super(duration, zone);
    }

    public MutablePeriod(long duration, Chronology chronology) {
        super(duration, chronology);
    }

    public MutablePeriod(int years, int months, int weeks, int days,
                         int hours, int minutes, int seconds, Chronology chronology) {
        super(years, months, weeks, days, hours, minutes, seconds, chronology);
    }

    @Override
    public MutablePeriod toMutablePeriod() {
        return this;
    }
}
