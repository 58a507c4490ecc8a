/*
 * Declares a final class with no members, so it holds no constants.
 */
package app.core;

public final class AppConstants {
}
