/*
 * Abstract startup hook: subclasses receive the Application and return a boolean result.
 */
package app.cache.api;

import android.app.Application;

public abstract class BaseInitializer {
	public abstract boolean init(Application application);
}
