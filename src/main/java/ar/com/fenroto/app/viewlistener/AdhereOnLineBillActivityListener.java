package ar.com.fenroto.app.viewlistener;

/**
 * The activity that hosts the e-bill subscription or unsubscription steps.
 */
public interface AdhereOnLineBillActivityListener {
}
