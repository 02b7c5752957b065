package u6b1au77d8u77d8u8070u8975.u6b1au8070u77d8u8975u7e92.u6b1au7e92u7e92u6b1au6b1a.u6b1au8070u77d8u7e92u8975;

import ad.core.manager.base.callback.cache.CacheService;

/**
 * The CacheService that PrimaryProviderRegistry files.
 */
public class DefaultService implements CacheService {
}
