package ad.core.manager.base.callback.cache;

/**
 * Service type of the cache service that PrimaryProviderRegistry files.
 */
public interface CacheService {
}
