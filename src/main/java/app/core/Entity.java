package app.core;

/**
 * Marks a config bean that a BytesFactory builds from downloaded bytes.
 */
public interface Entity {
}
