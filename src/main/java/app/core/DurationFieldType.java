/*
 * Names kinds of duration and looks up the matching DurationField in a given Chronology. Seven
 * shared constants cover months, days, years, weeks, hours, minutes and seconds. getField is the
 * only behaviour a kind adds; the name serves only getName and toString.
 */
package app.core;

import java.io.Serializable;

/**
 * Identifies a kind of duration, such as months, by name; getField finds it in a chronology.
 */
public abstract class DurationFieldType implements Serializable {
    /**
     * Kept fixed so serialized kinds stay readable after this class is rebuilt.
     */
    public static final long serialVersionUID = 8765135187319L;

    /**
     * Each constant is an anonymous subclass whose getField calls the matching Chronology getter
     * directly, so a null chronology throws a NullPointerException.
     */
    public static final DurationFieldType MONTHS = new DurationFieldType("months") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getMonthsDuration();
        }
    };

    public static final DurationFieldType DAYS = new DurationFieldType("days") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getDaysDuration();
        }
    };

    public static final DurationFieldType YEARS = new DurationFieldType("years") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getYearsDuration();
        }
    };

    public static final DurationFieldType WEEKS = new DurationFieldType("weeks") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getWeeksDuration();
        }
    };

    /**
     * This is the only kind whose getField always throws, so any code that resolves fields by type
     * gets an UnsupportedOperationException for hours.
     */
    public static final DurationFieldType HOURS = new DurationFieldType("hours") {
        @Override
        public DurationField getField(Chronology chronology) {
            // Chronology has no hours duration of its own.
            throw new UnsupportedOperationException("Hours are not a duration field of " + chronology);
        }
    };

    public static final DurationFieldType MINUTES = new DurationFieldType("minutes") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getMinutesDuration();
        }
    };

    public static final DurationFieldType SECONDS = new DurationFieldType("seconds") {
        @Override
        public DurationField getField(Chronology chronology) {
            return chronology.getSecondsDuration();
        }
    };

    /**
     * The accessors return the shared constants and never create new ones, so repeated calls give
     * the same object.
     */
    public static DurationFieldType years() {
        return YEARS;
    }

    public static DurationFieldType weeks() {
        return WEEKS;
    }

    public static DurationFieldType hours() {
        return HOURS;
    }

    public static DurationFieldType minutes() {
        return MINUTES;
    }

    public static DurationFieldType seconds() {
        return SECONDS;
    }

    public static DurationFieldType months() {
        return MONTHS;
    }

    public static DurationFieldType days() {
        return DAYS;
    }

    public final String name;

    /**
     * New kinds are made by subclassing, as the constants above do, and every subclass must supply
     * getField.
     */
    protected DurationFieldType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** This kind of duration in the given chronology. */
    public abstract DurationField getField(Chronology chronology);

    @Override
    public String toString() {
        return getName();
    }
}
