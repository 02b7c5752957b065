package ad.mediation.api.base;

/** The host of a rewarded video (the video shows in its own screen, so nothing is asked of it). */
public interface AdViewHolder {
}
