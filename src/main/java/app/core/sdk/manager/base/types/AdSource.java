package app.core.sdk.manager.base.types;

/**
 * Service type that AdSourceRegistry files.
 */
public interface AdSource {
}
