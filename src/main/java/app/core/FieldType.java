package app.core;

import java.io.Serializable;

/**
 * Names the set of duration fields a period is made of.
 */
public class FieldType implements Serializable {
    public static final long serialVersionUID = 2274324892792009998L;

    public final String name;

    public FieldType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "FieldType[" + getName() + "]";
    }
}
