package app.core;

/**
 * One join point: its static part, the this object, the target and the arguments.
 */
public class Invocation implements Targeted {
    public final Targeted.Marker staticPart;
    public final Object thisObject;
    public final Object target;
    public final Object[] args;

    public Invocation(Targeted.Marker staticPart, Object thisObject, Object target, Object[] args) {
        this.staticPart = staticPart;
        this.thisObject = thisObject;
        this.target = target;
        this.args = args;
    }

    @Override
    public Object getTarget() {
        return target;
    }

    /**
     * Static part of a join point: its id, its kind, its signature and where it is.
     */
    public static class Spec implements Targeted.Marker {
        public final int id;
        public final String kind;
        public final ExceptionMarker signature;
        public final FieldAccessor location;

        public Spec(int id, String kind, ExceptionMarker signature, FieldAccessor location) {
            this.id = id;
            this.kind = kind;
            this.signature = signature;
            this.location = location;
        }

        @Override
        public String toString() {
            return kind + "(" + signature + ")";
        }
    }
}
