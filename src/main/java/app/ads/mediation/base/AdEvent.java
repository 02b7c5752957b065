package app.ads.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import app.asset.crypto.Logger2;
import app.cache.base.common.manager.AdManagerBase;
import app.ads.mediation.view.AdView;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.StringDecoder2;

public class AdEvent extends AdManagerBase {
    public interface AdViewBase {
        public void onLoaded(AdRequest paramAdRequest, AppContextHolder paramAppContextHolder);

        public void onError(AdRequest paramAdRequest);

        public void onImpression(AdRequest paramAdRequest);

        public void onClicked(AdRequest paramAdRequest);

        public void onShown(AdRequest paramAdRequest);
    }

    public interface AdManager2 {
        public void bind(AdRequest paramAdRequest, AppContextHolder paramAppContextHolder);

        public void remove(AdRequest paramAdRequest);

        public void clear();
    }

    public final HashMap<String, AdManager2> managers = new HashMap<>();

    public final HashMap<String, AdViewBase> viewsByName = new HashMap<>();

    public final HashMap<Integer, AdViewBase> viewsById = new HashMap<>();

    // Resolves the listener by request id first, falling back to the request name
    public final AdViewBase findView(final AdRequest request) {
        if (request != null) {
            if (viewsById.size() > 0 && viewsById.containsKey(request.getId())) {
                return viewsById.get(request.getId());
            } else if (viewsByName.size() > 0 && !TextUtils.isEmpty(request.getName()))
                return viewsByName.get(request.getName());

        }
        return null;
    }

    public final void removeView(AdRequest request) {
        if (request != null && viewsById.size() > 0) viewsById.remove(request.getId());
    }

    public AdView getView(final String name) {
        return AdManager3.getInstance().findView(name);
    }

    public final AdManager2 getManager(AdRequest request) {
        if (request != null && !TextUtils.isEmpty(request.getName()))
            return managers.get(request.getName());
        return null;
    }

    public static AdEvent instance() {
        return (AdEvent) AdManagerBase.getInstance(AdEvent.class);
    }

    public void removeFromManager(AdRequest request) {
        AdManager2 manager = getManager(request);
        if (manager != null) manager.remove(request);
    }

    public void clearManager(final String name) {
        AdManager2 manager = managers.get(name);
        if (manager != null) manager.clear();
    }

    public void bindContext(AdRequest request, AppContextHolder handler) {
        AdManager2 manager = getManager(request);
        if (manager != null) manager.bind(request, handler);
    }

    public void notifyLoaded(AdRequest request, AppContextHolder handler) {
        AdViewBase view = findView(request);
        if (view != null) view.onLoaded(request, handler);
    }

    public void notifyError(AdRequest request) {
        AdViewBase view = findView(request);
        Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 150));

        if (view != null) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(
                    new byte[]{}
                    , 96));
            view.onError(request);
        }
    }

    public void notifyClicked(AdRequest request) {
        AdViewBase view = findView(request);
        if (view != null) view.onClicked(request);
    }

    public void notifyImpression(AdRequest request) {
        String str = StringDecoder2.decode(
                new byte[]{}
                , 148) + viewsByName.size();
        Logger2.debugTagged(StringDecoder2.decode(
                new byte[]{}
                , 63), str);
        AdViewBase view = findView(request);

        if (view != null) {
            Logger2.debugTagged(StringDecoder2.decode(
                    new byte[]{}
                    , 202), StringDecoder.decode(
                    new byte[]{}
                    , 206));
            view.onImpression(request);
            // Id-bound listeners are dropped once the impression is delivered
            removeView(request);
        }
    }

    public void notifyShown(AdRequest request) {
        AdViewBase view = findView(request);
        if (view != null) view.onShown(request);
    }
}
