/*
 * Integer arithmetic that throws ArithmeticException on overflow instead of returning a wrapped
 * value, plus range checks and a null-tolerant equality test. Addition and subtraction detect
 * overflow from sign bits, multiplication divides the product back to check it, and checkIndex
 * raises IllegalFieldValueException for values outside inclusive bounds.
 */
package app.core;

public class SafeMath {
    public SafeMath() {
    }

    public static long subtractExact(long left, long right) {
        long result = left - right;
        // Overflow is only possible when the signs of left and right differ and the result's sign
        // differs from left's: Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE, making both XORs
        // negative.
        if (((left ^ result) & (left ^ right)) < 0L) {
            throw new ArithmeticException("The calculation caused an overflow: " + left + " - " + right);
        } else {
            return result;
        }
    }

    public static int addExact(int left, int right) {
        int result = left + right;
        // Overflow needs operands of the same sign and a result of the other sign, e.g.
        // Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
        if ((left ^ result) < 0 && (left ^ right) >= 0) {
            throw new ArithmeticException("The calculation caused an overflow: " + left + " + " + right);
        } else {
            return result;
        }
    }

    public static long multiplyExact(long left, long right) {
        // Factors of 1 and 0 return early, which also keeps the division check below from dividing
        // by zero.
        if (right == 1L) {
            return left;
        } else if (left == 1L) {
            return right;
        } else if (left != 0L && right != 0L) {
            long result = left * right;
            // Dividing back catches most overflows, but Long.MIN_VALUE * -1 wraps to
            // Long.MIN_VALUE, and dividing that by -1 gives Long.MIN_VALUE again, so the MIN_VALUE
            // and -1 pairs are tested explicitly.
            boolean overflow = result / right != left || left == -9223372036854775808L && right == -1L || right == -9223372036854775808L && left == -1L;
            if (overflow) {
                throw new ArithmeticException("Multiplication overflows a long: " + left + " * " + right);
            } else {
                return result;
            }
        } else {
            return 0L;
        }
    }

    public static long addExact(long left, long right) {
        long result = left + right;
        if ((left ^ result) < 0L && (left ^ right) >= 0L) {
            throw new ArithmeticException("The calculation caused an overflow: " + left + " + " + right);
        } else {
            return result;
        }
    }

    public static long multiplyExact(long left, int right) {
        switch (right) {
            // -1 is handled on its own because negating Long.MIN_VALUE overflows, and the division
            // check in the default branch would not notice that.
            case -1:
                if (left == -9223372036854775808L) {
                    throw new ArithmeticException("Multiplication overflows a long: " + left + " * " + right);
                } else {
                    return -left;
                }
            case 0:
                return 0L;
            case 1:
                return left;
            default:
                // right is neither 0, 1 nor -1 here, so dividing back is defined and reliable.
                long longRight = right;
                long result = left * longRight;
                if (result / longRight != left) {
                    throw new ArithmeticException("Multiplication overflows a long: " + left + " * " + right);
                } else {
                    return result;
                }
        }
    }

    public static int toIntExact(long value) {
        // Accepts exactly the int range; 2147483648L throws.
        if (-2147483648L <= value && value <= 2147483647L) {
            return (int) value;
        } else {
            throw new ArithmeticException("Value cannot fit in an int: " + value);
        }
    }

    public static void checkIndex(DateTimeField field, int value, int lowerBound, int upperBound) {
        // Both bounds are inclusive. Out-of-range values throw IllegalFieldValueException carrying the value
        // and the bounds.
        if (value < lowerBound || value > upperBound) {
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(lowerBound), Integer.valueOf(upperBound));
        }
    }

    public static void checkIndex(DurationFieldType type, int value, int lowerBound, int upperBound) {
        if (value < lowerBound || value > upperBound) {
            throw new IllegalFieldValueException(type, Integer.valueOf(value), Integer.valueOf(lowerBound), Integer.valueOf(upperBound));
        }
    }

    public static boolean equalsSafe(Object first, Object second) {
        // Identical references, including two nulls, are equal; exactly one null gives false;
        // otherwise first.equals decides.
        if (first == second) {
            return true;
        } else {
            return first != null && second != null ? first.equals(second) : false;
        }
    }
}
