package app.core.sdk.manager.base.types;

/**
 * Service type that ProviderRegistry files.
 */
public interface AdEvent {
}
