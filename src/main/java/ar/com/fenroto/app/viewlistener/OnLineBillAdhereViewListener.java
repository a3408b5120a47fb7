/*
 * Outcomes of an online-bill check: adhered, not adhered or error, plus a start notice.
 */
package ar.com.fenroto.app.viewlistener;

public interface OnLineBillAdhereViewListener {

    void onStartOnLineBill();

    void onLineBillAdhere();

    void onLineBillNotAdhere();

    void onErrorOnLineBill();
}
