package app.startup.loader;

public class ModuleLoader$2 implements ModuleLoader.Marker {}
