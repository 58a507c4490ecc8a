package app.core;

/**
 * Hears the choice made in an options picker (the picker kept in PickerConfig.optionsListener).
 */
public interface OptionsSelectListener {
}
