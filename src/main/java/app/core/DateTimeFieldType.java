package app.core;

import java.io.Serializable;

/**
 * Identifies a kind of date-time field, such as hour of day, by name; getField finds it in a
 * chronology.
 */
public abstract class DateTimeFieldType implements Serializable {
    public static final long serialVersionUID = -42615285973990L;

    public static final DateTimeFieldType HOUR_OF_DAY = new DateTimeFieldType("hourOfDay") {
        @Override
        public DateTimeField getField(Chronology chronology) {
            return chronology.getHourOfDayField();
        }
    };

    public static final DateTimeFieldType YEAR = new DateTimeFieldType("year") {
        @Override
        public DateTimeField getField(Chronology chronology) {
            return chronology.getYearField();
        }
    };

    public static DateTimeFieldType year() {
        return YEAR;
    }

    public static DateTimeFieldType hourOfDay() {
        return HOUR_OF_DAY;
    }

    public final String name;

    protected DateTimeFieldType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** This kind of field in the given chronology. */
    public abstract DateTimeField getField(Chronology chronology);

    @Override
    public String toString() {
        return getName();
    }
}
