/*
 * Wraps primitives in wrapper objects. Each call allocates a fresh instance rather than a cached
 * one, so two results for the same value are unequal under ==.
 */
package app.core;

public final class ValueBoxer
{
   
    public static Object box(final int primitive)
    {
        return new Integer(primitive);
    }

    public static Object box(final long primitive)
    {
        return new Long(primitive);
    }

    public static Object box(final float primitive)
    {
        return new Float(primitive);
    }

    public static Object box(final double primitive)
    {
        return new Double(primitive);
    }

    public static Object box(final boolean primitive)
    {
        return new Boolean(primitive);
    }    
}
