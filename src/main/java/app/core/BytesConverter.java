/*
 * Contract for turning a string into bytes; each implementation chooses the encoding.
 */
package app.core;

public interface BytesConverter {

    byte[] convert(String inputString);
}
