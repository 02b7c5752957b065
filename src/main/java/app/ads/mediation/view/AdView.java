package app.ads.mediation.view;

/** A mediation ad view, found by its name through AdViewRegistry. */
public interface AdView {
}
