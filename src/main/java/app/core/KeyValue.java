/*
 * Plain mutable holder pairing a string key with a string value.
 */
package app.core;

public class KeyValue {
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
