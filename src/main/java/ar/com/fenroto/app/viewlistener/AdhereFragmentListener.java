package ar.com.fenroto.app.viewlistener;


/**
 * Implemented by the fragments of the e-bill adhesion and unsubscription flows: the screen name
 * they are tracked under.
 */
public interface AdhereFragmentListener {

    String getFragmentGAName();
}
