package app.core;

/**
 * A row read back from the virus white list (or an app shown in a virus list).
 */
public class VirusWhiteItem extends VirusWhiteRecord {
}
