package app.core;

import java.util.Arrays;
import java.util.Locale;

/**
 * Collects parsed field values and combines them into UTC milliseconds, adjusted by a fixed offset
 * or zone.
 */
public class DateTimeParserBucket {
    public final Chronology iChrono;
    public final Locale iLocale;
    public final Integer iDefaultYear;
    public final int iPivotYear;
    public final long iMillis;
    public final DateTimeZone iZone;
    public DateTimeZone iOffsetZone;
    public Integer iOffset;
    public SavedField[] iSavedFields;
    public int iSavedFieldsCount;
    public boolean iSavedFieldsShared;
    public Object iSavedState;
    public Integer iSavedDefaultYear;

    public DateTimeParserBucket(long instantLocal, Chronology chrono, Locale locale, Integer defaultYear, int pivotYear) {
        super();

        chrono = ChronologyUtils.getChronology(chrono);
        iMillis = instantLocal;
        iZone = chrono.getZone();
        // Fields are applied in UTC, and the zone or offset is subtracted only at the end of
        // doParse.
        iChrono = chrono.withUTC();
        iLocale = locale == null ? Locale.getDefault() : locale;
        iPivotYear = pivotYear;
        iDefaultYear = defaultYear;
        iOffsetZone = iZone;
        iSavedDefaultYear = iDefaultYear;
        // Initial capacity is 8, and obtainSaveField doubles the array when it is full.
        iSavedFields = new SavedField[8];
    }

    /**
     * Parses the text with the given parser and returns the milliseconds.
     *
     * @throws IllegalArgumentException if the text cannot be fully parsed
     */
    public long parseMillis(InternalParser parser, final CharSequence text) {
        // A negative result is the complement of the failure position, so a failure at 5 arrives
        // as -6. Parsing succeeds only when all of the text is consumed.
        int newPos = parser.parseInto(this, text, 0);
        if (newPos >= 0) {
            if (newPos >= text.length()) {
                return doParse(true, text);
            }
        } else {
            newPos = ~newPos;
        }
        throw new IllegalArgumentException(ParseMessages.format(text.toString(), newPos));
    }

    /**
     * Computes the milliseconds from the saved fields, adjusted by the offset or zone.
     *
     * @param text optional text to report in the exception
     * @return the computed milliseconds
     */
    public long doParse(boolean ignoreWhiteSpace, final CharSequence text) {
        SavedField[] savedFields = iSavedFields;
        int count = iSavedFieldsCount;
        // The array may be shared with a SavedState, so it is copied before sorting reorders it.
        if (iSavedFieldsShared) {
            iSavedFields = savedFields = (SavedField[]) iSavedFields.clone();
            iSavedFieldsShared = false;
        }
        // Sorting puts coarser fields first, so they are applied before finer ones.
        sortSavedFields(savedFields, count);
        if (count > 0) {

            // If the first field lies between months and days, also save the year and parse again.

            DurationField months = DurationFieldType.months().getField(iChrono);
            DurationField days = DurationFieldType.days().getField(iChrono);

            DurationField first = savedFields[0].iField.getDurationField();
            // The first field's duration lies between days and months inclusive. Years then get
            // the pivot year, which sorts ahead of months, so the recursion stops after one level.
            if (compareBounds(first, months) >= 0 && compareBounds(first, days) <= 0) {
                saveField(DateTimeFieldType.year(), iPivotYear);
                return doParse(ignoreWhiteSpace, text);
            }
        }

        long millis = iMillis;

        try {
            for (int i = 0; i < count; i++) {
                millis = savedFields[i].set(millis, ignoreWhiteSpace);
            }
            // The second pass sets non-lenient fields again, so a later field cannot leave an
            // earlier one out of range. Only the last field is made strict here.
            if (ignoreWhiteSpace) {
                for (int i = 0; i < count; i++) {
                    if (!savedFields[i].iField.isLenient()) {
                        millis = savedFields[i].set(millis, i == (count - 1));
                    }
                }
            }
        } catch (IllegalFieldValueException e) {
            if (text != null) {
                e.prependMessage("Cannot parse \"" + text + '"');
            }
            throw e;
        }

        // A fixed offset takes priority over the zone. For example, 12:00 local with offset
        // 3600000 gives 11:00 UTC.
        if (iOffset != null) {
            millis -= iOffset;

        } else if (iOffsetZone != null) {
            // The offset is computed from the local time, then checked again at the resulting
            // instant. A mismatch means the local time lies in a transition gap.
            int offset = iOffsetZone.getOffsetFromLocal(millis);
            long millis2 = millis - offset;
            int offset2 = iOffsetZone.getOffset(millis2);
            if (offset != offset2) {
                String message =
                        "Illegal instant due to time zone offset transition (" +
                                iOffsetZone + ')';
                if (text != null) {
                    message = "Cannot parse \"" + text + "\": " + message;
                }
                throw new IllegalInstantException(message);
            }
            millis = millis2;
        }

        return millis;
    }

    /**
     * Sorts the first count saved fields in ascending order.
     */
    public static void sortSavedFields(SavedField[] savedFields, int count) {
        // Only the first count entries are sorted. Insertion sort stops on equal elements, so
        // equal fields keep their save order.
        if (count > 10) {
            Arrays.sort(savedFields, 0, count);
        } else {
            for (int i = 0; i < count; ++i) {
                // insertion sort for small counts
                for (int j = i; j > 0; --j) {
                    int compare = savedFields[j - 1].compareTo(savedFields[j]);
                    if (compare <= 0) {
                        break;
                    }
                    SavedField t = savedFields[j];
                    savedFields[j] = savedFields[j - 1];
                    savedFields[j - 1] = t;
                }
            }
        }
    }


    /**
     * Null or unsupported counts as larger than any supported field. The negation makes longer
     * durations compare lower, so they sort first.
     */
    public static int compareBounds(DurationField a, DurationField b) {
        if (a == null || !a.isSupported()) {
            if (b == null || !b.isSupported()) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (b == null || !b.isSupported()) {
                return 1;
            } else {
                return -a.compareTo(b);
            }
        }
    }

    /**
     * @return the chronology of the parser
     */
    public Chronology getChronology() {
        return iChrono;
    }

    /**
     * @return the locale to use for parsing, which is never null
     */
    public Locale getLocale() {
        return iLocale;
    }


    /**
     * @return the default year saved for parsing
     */
    public Integer getDefaultYear() {
        return iSavedDefaultYear;
    }


    /**
     * Sets a zone to be used for parsing.
     *
     * @param zone the zone.
     */
    public void setZone(DateTimeZone zone) {
        // Clearing the snapshot makes the next saveState record the new zone.
        iSavedState = null;
        iOffsetZone = zone;
    }

    /**
     * Sets a millisecond offset to be used for parsing.
     *
     * @param offset millisecond offset.
     */
    public void setOffsetValue(Integer offset) {
        iSavedState = null;
        iOffset = offset;
    }


    /**
     * Saves a datetime field value.
     */
    public void saveField(DateTimeField field, int value) {
        obtainSaveField().set(field, value);
    }

    /**
     * Saves a datetime field value.
     */
    public void saveField(DateTimeFieldType fieldType, int value) {
        obtainSaveField().set(fieldType.getField(iChrono), value);
    }

    /**
     * Saves a datetime field text value.
     */
    public void saveField(DateTimeFieldType fieldType, String text, Locale locale) {
        obtainSaveField().set(fieldType.getField(iChrono), text, locale);
    }


    /**
     * Saves the state of this bucket.
     */
    public Object saveState() {
        // The same snapshot is returned until a later change clears it.
        if (iSavedState == null) {
            iSavedState = new SavedState();
        }
        return iSavedState;
    }

    /**
     * Restores the state of this bucket.
     */
    public boolean restoreState(Object savedState) {
        // Only snapshots taken from this same instance are accepted. Anything else returns false
        // and changes nothing.
        if (savedState instanceof SavedState) {
            if (((SavedState) savedState).restoreTo(this)) {
                iSavedState = savedState;
                return true;
            }
        }
        return false;
    }

    /**
     * @return new or recycled SavedField
     */
    public final SavedField obtainSaveField() {
        SavedField[] savedFields = iSavedFields;
        int savedFieldsCount = iSavedFieldsCount;
        // The array is grown when full (8 becomes 16), or copied when shared, so a restored
        // snapshot's array is never overwritten.
        if (savedFieldsCount == savedFields.length || iSavedFieldsShared) {
            SavedField[] newArray = new SavedField[savedFieldsCount == savedFields.length ? savedFieldsCount * 2 : savedFields.length];
            System.arraycopy(savedFields, 0, newArray, 0, savedFieldsCount);
            iSavedFields = savedFields = newArray;
            iSavedFieldsShared = false;
        }
        iSavedState = null;
        // SavedField objects beyond the count, left over from a rollback, are reused.
        SavedField field = savedFields[savedFieldsCount];
        if (field == null) {
            field = savedFields[savedFieldsCount] = new SavedField();
        }
        iSavedFieldsCount = savedFieldsCount + 1;
        return field;
    }

    // Inner class for recording the context state.
    public class SavedState {
        public final DateTimeZone iZone;
        public final Integer iOffset;
        public final SavedField[] iSavedFields;
        public final int iSavedFieldsCount;

        public SavedState() {
            this.iZone = iOffsetZone;
            this.iOffset = DateTimeParserBucket.this.iOffset;
            // The snapshot holds the array reference rather than a copy, which is why restoreTo
            // may mark it shared.
            this.iSavedFields = DateTimeParserBucket.this.iSavedFields;
            this.iSavedFieldsCount = DateTimeParserBucket.this.iSavedFieldsCount;
        }

        public boolean restoreTo(DateTimeParserBucket enclosing) {
            if (enclosing != DateTimeParserBucket.this) {
                return false;
            }
            enclosing.iOffsetZone = this.iZone;
            enclosing.iOffset = this.iOffset;
            enclosing.iSavedFields = this.iSavedFields;
            //
            // if more fields are saved now than in this state, mark the array
            // as shared so it is copied before it is changed
            //
            if (this.iSavedFieldsCount < enclosing.iSavedFieldsCount) {
                enclosing.iSavedFieldsShared = true;
            }
            enclosing.iSavedFieldsCount = this.iSavedFieldsCount;

            return true;
        }
    }

    public static class SavedField implements Comparable<SavedField> {
        public DateTimeField iField;
        public int iValue;
        public String iText;
        public Locale iLocale;

        public SavedField() {
            super();
        }

        public void set(DateTimeField field, int value) {
            iField = field;
            iValue = value;
            iText = null;
            iLocale = null;
        }

        public void set(DateTimeField field, String text, Locale locale) {
            iField = field;
            iValue = 0;
            iText = text;
            iLocale = locale;
        }

        /**
         * Text, when present, takes priority over the int value. Reset makes the field strict
         * afterwards.
         */
        public long set(long millis, boolean reset) {
            if (iText == null) {
                millis = iField.set(millis, iValue);
            } else {
                millis = iField.set(millis, iText, iLocale);
            }
            if (reset) {
                millis = iField.roundFloor(millis);
            }
            return millis;
        }

        @Override
        public int compareTo(SavedField other) {
            DateTimeField otherField = other.iField;
            // Range durations are compared first, and duration fields break ties.
            int result = compareBounds(iField.getRangeDurationField(), otherField.getRangeDurationField());
            if (result != 0) {
                return result;
            }
            return compareBounds(iField.getDurationField(), otherField.getDurationField());
        }
    }
}
