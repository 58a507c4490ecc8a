package app.core;

/**
 * The virus scan keeps no model state of its own: the scanners hold the items.
 */
public class VirusScanModelImpl implements VirusScanModel {
}
