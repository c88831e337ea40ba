/*
 * Callback contract for ad lifecycle events: ready, failed, shown, clicked, closed.
 */
package torsavan.work.com.admodel.hwad;

public interface AdListener {
    void onAdReady();
    void onAdFailed(String errMsg);
    void onAdShow();
    void onAdClick();
    void onAdClosed();
}
