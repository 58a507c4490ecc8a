package app.core;

/**
 * How a CounterView shows its value: whole numbers, one decimal, or whole numbers with a decimal
 * only when there is a fraction.
 */
public enum CounterType {
    NUMBER, DECIMAL, BOTH
}
