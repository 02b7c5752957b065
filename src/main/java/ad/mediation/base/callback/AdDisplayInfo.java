package ad.mediation.base.callback;

/** The host of a feed ad display (the feed view is laid out by the host itself). */
public interface AdDisplayInfo {
}
