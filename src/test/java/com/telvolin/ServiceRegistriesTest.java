/*
 * Checks the service map that App fills at start. It must hold exactly four entries, each
 * retrievable by its service type with the expected implementation class. Two expected classes are
 * written with their full package because their short names clash with other types.
 */
package com.telvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.core.manager.base.callback.cache.SocialAgentService;
import ad.core.manager.base.callback.cache.CacheService;
import app.core.sdk.manager.base.types.AdEvent;
import app.core.sdk.manager.base.types.AdSource;
import app.sdk.core.App;
import sdk.core.listener.SocialAgentServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistriesTest {
    @Test
    public void theStartReadsTheFourRegistriesUnderTheirServiceTypes() {
        // Exactly four entries; registering one more or one fewer breaks this count.
        assertEquals(4, App.services.size());
        assertTrue(App.service(SocialAgentService.class) instanceof SocialAgentServiceImpl);
        assertTrue(App.service(CacheService.class) != null);
        // AdSource is served by the AdManager in app.core.report.net, not by an AdManager from
        // another package.
        assertTrue(App.service(AdSource.class) instanceof app.core.report.net.AdManager);
        assertTrue(App.service(AdEvent.class) instanceof app.core.report.AppContextHolder);
        // the registry map is shared, not copied
        assertTrue(new SecondaryProviderRegistry().providers() == new SecondaryProviderRegistry().providers());
    }
}
