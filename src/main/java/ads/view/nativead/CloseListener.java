/*
 * Callback that a native ad view invokes when cleanup fully closes it.
 */
package ads.view.nativead;

public interface CloseListener {

    public void onClose();

}
