package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carries several errors that happened together. The first one is the cause; the others are
 * attached as suppressed exceptions, so a stack trace shows all of them.
 */
public final class CompositeException extends RuntimeException {
    public static final long serialVersionUID = 3026362227162912146L;

    public final List<Throwable> exceptions;

    public CompositeException(Throwable... exceptions) {
        this(exceptions == null ? null : Arrays.asList(exceptions));
    }

    public CompositeException(Iterable<? extends Throwable> errors) {
        super();
        List<Throwable> list = new ArrayList<Throwable>();
        if (errors != null) {
            for (Throwable t : errors) {
                list.add(t != null ? t : new NullPointerException("Throwable was null!"));
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = list;
        initCause(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            addSuppressed(list.get(i));
        }
    }

    @Override
    public String getMessage() {
        return exceptions.size() + " exceptions occurred. ";
    }
}
