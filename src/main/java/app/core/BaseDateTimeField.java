package app.core;

/**
 * A wrapped field shown under another field type; every other call goes to the wrapped field
 * unless a subclass overrides it.
 */
public class BaseDateTimeField extends DelegatedDateTimeField {
    public static final long serialVersionUID = 203115783733757597L;

    public final DateTimeFieldType iType;

    public BaseDateTimeField(DateTimeField field, DateTimeFieldType type) {
        super(field);
        if (type == null) {
            throw new IllegalArgumentException("The type must not be null");
        }
        iType = type;
    }

    @Override
    public DateTimeFieldType getType() {
        return iType;
    }

    @Override
    public String getName() {
        return iType.getName();
    }
}
