package app.core;

/**
 * Model of the virus scan screen.
 */
public interface VirusScanModel extends BaseModel {
}
