/*
 * Interface for producing entities, either fresh or built from a byte array.
 */
package app.core;

public interface BytesFactory<T extends Entity> {

    T create();

    T createFrom(byte[] data);
}
