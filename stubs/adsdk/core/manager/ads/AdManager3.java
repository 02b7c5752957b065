package adsdk.core.manager.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad SDK's request store (an outside ad service). It loads no ads: it keeps the
 * requests, keys and settings that it is given in memory, and which ads are marked ready.
 */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();
    public final List<AdRequest> requests = new ArrayList<>();
    public final Set<String> keys = new HashSet<>();
    public final Set<String> ready = new HashSet<>();
    public final HashMap<String, Object> settings = new HashMap<>();
    private int nextId = 1;

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public synchronized void send(String body) {
        AdSource source = new AdSource();
        source.validate(body);
        requests.add(new AdRequest(nextId++, source.adId, body));
    }

    public synchronized boolean submit(AdSource source) {
        return requests.add(new AdRequest(nextId++, source.adId, source.body));
    }

    public synchronized void saveInt(String key, int value) {
        settings.put(key, value);
    }

    public synchronized void save(String key, boolean value, int priority) {
        settings.put(key, value);
    }

    public synchronized void addKey(String key) {
        keys.add(key);
    }

    public synchronized void remove(String key) {
        keys.remove(key);
    }

    public synchronized void delete(String key) {
        settings.remove(key);
    }

    public synchronized int count() {
        return requests.size();
    }

    public synchronized List<AdRequest> getAds(String adId) {
        List<AdRequest> found = new ArrayList<>();
        for (AdRequest request : requests) {
            if (request.getAdId().equals(adId)) {
                found.add(request);
            }
        }
        return found;
    }

    public synchronized void markReady(String adId) {
        ready.add(adId);
    }

    public synchronized AdRequest findById(int id) {
        for (AdRequest request : requests) {
            if (request.getId() == id) {
                return request;
            }
        }
        return null;
    }

    public synchronized void discard(String adId) {
        requests.removeAll(getAds(adId));
        ready.remove(adId);
    }

    /** 1 when the request with the id is for an ad marked ready, else 0. */
    public synchronized int getStatus(int id) {
        AdRequest request = findById(id);
        return request != null && ready.contains(request.getAdId()) ? 1 : 0;
    }

    public synchronized void flush() {
        requests.clear();
    }

    public synchronized void clear() {
        requests.clear();
        keys.clear();
        ready.clear();
        settings.clear();
    }
}
