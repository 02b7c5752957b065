package app.ads.mediation.base;

/** What a loaded mediation ad is shown through; AdEventDispatcher hands it on to the listeners and managers. */
public interface AdHandle {
}
