/*
 * Holds one mutable int, readable directly or through getValue.
 */
package app.core;

public class IntBox {
    public int value;

    public IntBox(int value1) {
        this.value = value1;
    }

    public int getValue() {
        return value;
    }
}
