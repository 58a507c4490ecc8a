package app.core;

/**
 * Signature of a method: modifiers, name, declaring type, parameters, exceptions and return type.
 */
public interface Signature {
    int getModifiers();

    String getName();

    Class getDeclaringType();

    Class[] getParameterTypes();

    String[] getParameterNames();

    Class[] getExceptionTypes();

    Class getReturnType();
}
