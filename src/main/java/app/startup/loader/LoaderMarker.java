/*
 * Empty class whose only role is to implement ModuleLoader.Marker.
 */
package app.startup.loader;

public class LoaderMarker implements ModuleLoader.Marker {}
