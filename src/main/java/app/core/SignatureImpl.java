/*
 * Keeps the seven parts of a method signature in final fields and returns them unchanged through
 * the Signature getters; toString joins the return type, declaring type and name.
 */
package app.core;

/**
 * Method signature parsed from its encoded parts.
 */
public class SignatureImpl implements Signature {
    public final int modifiers;
    public final String name;
    public final Class declaringType;
    public final Class[] parameterTypes;
    public final String[] parameterNames;
    public final Class[] exceptionTypes;
    public final Class returnType;

    /**
     * The arrays are stored as given, not copied, so a caller that changes one after construction
     * changes what the getters return.
     */
    public SignatureImpl(int modifiers, String name, Class declaringType, Class[] parameterTypes,
                         String[] parameterNames, Class[] exceptionTypes, Class returnType) {
        this.modifiers = modifiers;
        this.name = name;
        this.declaringType = declaringType;
        this.parameterTypes = parameterTypes;
        this.parameterNames = parameterNames;
        this.exceptionTypes = exceptionTypes;
        this.returnType = returnType;
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class getDeclaringType() {
        return declaringType;
    }

    @Override
    public Class[] getParameterTypes() {
        // Returns the stored array itself, shared with whoever passed it in.
        return parameterTypes;
    }

    @Override
    public String[] getParameterNames() {
        return parameterNames;
    }

    @Override
    public Class[] getExceptionTypes() {
        return exceptionTypes;
    }

    @Override
    public Class getReturnType() {
        return returnType;
    }

    @Override
    public String toString() {
        // A null type is left out together with its separator; int.class, String.class and
        // "length" give "int java.lang.String.length", and both types null give just the name.
        // Parameters are not shown.
        return (returnType == null ? "" : returnType.getName() + " ")
                + (declaringType == null ? "" : declaringType.getName() + ".") + name;
    }
}
