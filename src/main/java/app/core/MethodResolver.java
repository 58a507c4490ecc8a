/*
 * Turns textual type descriptions into Class objects and builds signature and invocation objects
 * for methods of one declaring class. parseSignature reads a hexadecimal modifier string and
 * colon-separated lists of parameter types, parameter names and exception types, resolving each
 * type name through loadClass with the declaring class's loader. createInvoker pairs a field
 * accessor for the declaring class and method name with a running counter. The static
 * newInvocation helpers wrap a spec, two values and an argument array into an Invocation.
 */
package app.core;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MethodResolver {

    /**
     * Shared zero-length argument array used by newInvocation, so no array is allocated per call.
     */
    public static Object[] EMPTY_ARGS;

    /**
     * Maps the eight primitive type names and void to their Class objects; it is filled once in
     * the static block.
     */
    public static Hashtable primitiveTypes;

    /**
     * Lazily cached Class for ClassNotFoundException, which loadClass returns for every name it
     * cannot resolve.
     */
    public static Class cachedNotFoundClass;

    public String methodName;

    public Class declaringClass;

    /**
     * Sequence number for invokers: createInvoker hands out 0, 1, 2 and so on.
     */
    public int counter;

    public ClassLoader loader;

    static {
        primitiveTypes = new Hashtable();
        primitiveTypes.put("void", void.class);
        primitiveTypes.put("boolean", boolean.class);
        primitiveTypes.put("byte", byte.class);
        primitiveTypes.put("char", char.class);
        primitiveTypes.put("short", short.class);
        primitiveTypes.put("int", int.class);
        primitiveTypes.put("long", long.class);
        primitiveTypes.put("float", float.class);
        primitiveTypes.put("double", double.class);
        EMPTY_ARGS = new Object[0];
    }

    public MethodResolver(String name, Class clazz) {
        methodName = name;
        declaringClass = clazz;
        counter = 0;
        // This is null for classes from the bootstrap loader, and loadClass then falls back to the
        // one-argument Class.forName.
        loader = clazz.getClassLoader();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, carrying the original
     * message.
     */
    public static Class loadClassOrFail(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * "*" yields null, and primitive names resolve from the table. Other names load without
     * running static initializers when a loader is given.
     */
    public static Class loadClass(String decodedType, ClassLoader loader) {
        if (decodedType.equals("*"))
            return null;
        final Class primitiveType = (Class) primitiveTypes.get(decodedType);
        if (primitiveType != null)
            return primitiveType;
        try {
            return loader == null ? Class.forName(decodedType) : Class.forName(decodedType, false, loader);
        } catch (ClassNotFoundException e) {
            // An unresolvable type is represented by ClassNotFoundException itself
            Class notFound = cachedNotFoundClass;
            if (notFound == null) {
                notFound = loadClassOrFail("java.lang.ClassNotFoundException");
                cachedNotFoundClass = notFound;
            }
            return notFound;
        }
    }

    public static Targeted newInvocation(Targeted.Marker spec, Object value, Object attr) {
        return new Invocation(spec, value, attr, EMPTY_ARGS);
    }

    public static Targeted newInvocationWithArg(Targeted.Marker spec,Object value, Object attr, Object arg) {
        return new Invocation(spec, value, attr, new Object[]{arg});
    }

    public Targeted.Marker createInvoker(String name, ExceptionMarker methodException, int inputInt) {
        final FieldAccessor load = createFieldAccessor(inputInt, -1);
        return new Invocation.Spec(counter++, name, methodException, load);
    }

    public Signature parseSignature(String modifiersHex, String methodName, String classSignature, String paramTypeNames, String paramNameList, String exceptionTypeNames, String returnTypeName) {
        // The modifiers are hexadecimal, so "9" gives 9, which is public plus static in
        // java.lang.reflect.Modifier.
        final int modifier = Integer.parseInt(modifiersHex, 16);
        final Class clazz = loadClass(classSignature, loader);
        // Type lists are colon-separated, so "int:java.lang.String" gives {int.class,
        // String.class}. An empty string gives no tokens and an empty array.
        final StringTokenizer paramTypeTokens = new StringTokenizer(paramTypeNames, ":");
        final Class[] paramTypes = new Class[paramTypeTokens.countTokens()];

        for (int i = 0; i < paramTypes.length; ++i)
            paramTypes[i] = loadClass(paramTypeTokens.nextToken(), loader);

        final StringTokenizer paramNameTokens = new StringTokenizer(paramNameList, ":");
        final String[] paramNames = new String[paramNameTokens.countTokens()];

        for (int i = 0; i < paramNames.length; ++i)
            paramNames[i] = paramNameTokens.nextToken();

        final StringTokenizer exceptionTypeTokens = new StringTokenizer(exceptionTypeNames, ":");
        final Class[] exceptionTypes = new Class[exceptionTypeTokens.countTokens()];

        for (int i = 0; i < exceptionTypes.length; ++i)
            exceptionTypes[i] = loadClass(exceptionTypeTokens.nextToken(), loader);

        final Class returnType = loadClass(returnTypeName, loader);
        return new SignatureImpl(modifier, methodName, clazz, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public FieldAccessor createFieldAccessor(int index, int id) {
        return new FieldAccessorImpl(declaringClass, methodName, index);
    }
}
