package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Checks on service interface methods.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * Whether the type holds a type variable or a wildcard anywhere (List&lt;T&gt;, Map&lt;?,
     * String&gt;), which a response cannot be converted to.
     */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return true;
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }

    /**
     * The error for a badly declared method: the formatted message followed by the method, e.g.
     * "Service methods cannot return void.\n    for method Api.load".
     */
    public static RuntimeException methodError(Method method, String message, Object... args) {
        return new IllegalArgumentException(String.format(message, args)
                + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
