/*
 * Combines BackgroundTask and TaskCallback into one abstract type without members.
 */
package app.core

abstract class BaseSignTask : BackgroundTask(), TaskCallback{
}
