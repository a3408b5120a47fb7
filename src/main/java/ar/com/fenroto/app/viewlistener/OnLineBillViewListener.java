/*
 * The same three outcomes as OnLineBillAdhereViewListener, without a start callback.
 */
package ar.com.fenroto.app.viewlistener;

public interface OnLineBillViewListener {

    void onLineBillAdhere();

    void onLineBillNotAdhere();

    void onErrorOnLineBill();
}
