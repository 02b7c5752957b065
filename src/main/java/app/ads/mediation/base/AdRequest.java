/*
 * Immutable id and name fixed at construction; a null or empty name makes the dispatcher skip the
 * name listener and the manager.
 */
package app.ads.mediation.base;

/** A mediation ad request: the id and the name that AdEventDispatcher finds its listener and manager by. */
public class AdRequest {
    private final int id;
    private final String name;

    public AdRequest(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
