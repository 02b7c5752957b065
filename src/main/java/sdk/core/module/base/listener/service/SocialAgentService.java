package sdk.core.module.base.listener.service;

/**
 * The lifecycle service type under the name its implementation uses; it is the type that
 * SecondaryProviderRegistry files it under.
 */
public interface SocialAgentService extends ad.core.manager.base.callback.cache.SocialAgentService {
}
