/*
 * Routes mediation ad events to listeners and managers kept in three public maps: listeners by
 * request id, listeners by request name, and managers by name. Each notify method resolves one
 * listener through findListener and calls the matching callback, while the manager operations look
 * up the manager by the request's name. Impression is the only event that drops the id-bound
 * listener after delivery, so later events for that id fall back to the name listener. The single
 * instance comes from ManagerBase.getInstance.
 */
package app.ads.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import app.asset.crypto.Logger2;
import app.cache.base.common.manager.ManagerBase;
import app.ads.mediation.view.AdView;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.StringDecoder2;

public class AdEventDispatcher extends ManagerBase {
    /**
     * Callbacks for one request; onLoaded also receives the handle the ad is shown through.
     */
    public interface AdListener {
        public void onLoaded(AdRequest request, AdHandle handle);

        public void onError(AdRequest request);

        public void onImpression(AdRequest request);

        public void onClicked(AdRequest request);

        public void onShown(AdRequest request);
    }

    /**
     * A per-name manager whose bind, remove and clear are reached through bindContext,
     * removeFromManager and clearManager.
     */
    public interface AdManager {
        public void bind(AdRequest request, AdHandle handle);

        public void remove(AdRequest request);

        public void clear();
    }

    /**
     * Managers are keyed by name only; there is no id map for them.
     */
    public final HashMap<String, AdManager> managers = new HashMap<>();

    public final HashMap<String, AdListener> listenersByName = new HashMap<>();

    /**
     * Checked before listenersByName, so an id entry overrides the name entry for that request.
     */
    public final HashMap<Integer, AdListener> listenersById = new HashMap<>();

    // Resolves the listener by request id first, falling back to the request name
    public final AdListener findListener(final AdRequest request) {
        if (request != null) {
            // containsKey is used rather than a null get, so an id mapped to null yields null
            // without trying the name.
            if (listenersById.size() > 0 && listenersById.containsKey(request.getId())) {
                return listenersById.get(request.getId());
            } else if (listenersByName.size() > 0 && !TextUtils.isEmpty(request.getName()))
                return listenersByName.get(request.getName());

        }
        // A null request, or no id match together with a null or empty name, gives null; a name
        // with no entry also gives null.
        return null;
    }

    public final void removeListener(AdRequest request) {
        // Only the id map is touched; a name-bound listener stays registered.
        if (request != null && listenersById.size() > 0) listenersById.remove(request.getId());
    }

    /**
     * Looks the view up in the AdViewRegistry singleton, not in this dispatcher's maps; an unknown
     * name gives null.
     */
    public AdView getView(final String name) {
        return AdViewRegistry.getInstance().findView(name);
    }

    public final AdManager getManager(AdRequest request) {
        // A null or empty name gives null without consulting the map.
        if (request != null && !TextUtils.isEmpty(request.getName()))
            return managers.get(request.getName());
        return null;
    }

    public static AdEventDispatcher instance() {
        return (AdEventDispatcher) ManagerBase.getInstance(AdEventDispatcher.class);
    }

    public void removeFromManager(AdRequest request) {
        // Each manager call is silently skipped when no manager is registered under the request's
        // name.
        AdManager manager = getManager(request);
        if (manager != null) manager.remove(request);
    }

    public void clearManager(final String name) {
        // Takes the name directly instead of a request, so a null name is looked up as it is;
        // HashMap accepts a null key.
        AdManager manager = managers.get(name);
        if (manager != null) manager.clear();
    }

    /**
     * Passes the handle to the manager only; the listener is told separately through notifyLoaded.
     */
    public void bindContext(AdRequest request, AdHandle handler) {
        AdManager manager = getManager(request);
        if (manager != null) manager.bind(request, handler);
    }

    public void notifyLoaded(AdRequest request, AdHandle handler) {
        AdListener listener = findListener(request);
        if (listener != null) listener.onLoaded(request, handler);
    }

    public void notifyError(AdRequest request) {
        AdListener listener = findListener(request);
        // This first log line is written whether or not a listener exists; the second only right
        // before delivery.
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 150));

        if (listener != null) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(
                    new byte[]{}
                    , 96));
            listener.onError(request);
        }
    }

    public void notifyClicked(AdRequest request) {
        AdListener listener = findListener(request);
        if (listener != null) listener.onClicked(request);
    }

    public void notifyImpression(AdRequest request) {
        // The count logged is the size of the name map, not the id map.
        String str = StringDecoder2.decode(
                new byte[]{}
                , 148) + listenersByName.size();
        Logger2.debugTagged(StringDecoder2.decode(
                new byte[]{}
                , 63), str);
        AdListener listener = findListener(request);

        if (listener != null) {
            Logger2.debugTagged(StringDecoder2.decode(
                    new byte[]{}
                    , 202), StringDecoder.decode(
                    new byte[]{}
                    , 206));
            // If onImpression throws, the removal below does not run; when the listener came from
            // the name map, the removal finds no id entry and changes nothing.
            listener.onImpression(request);
            // Id-bound listeners are dropped once the impression is delivered
            removeListener(request);
        }
    }

    /**
     * Unlike impression, shown keeps the id-bound listener, so it can be delivered any number of
     * times.
     */
    public void notifyShown(AdRequest request) {
        AdListener listener = findListener(request);
        if (listener != null) listener.onShown(request);
    }
}
