package app.ads.mediation.view;

/** A mediation ad view, found by its name through AdManager3. */
public interface AdView {
}
