package ar.com.fenroto.app.viewlistener;


/**
 * View of the e-bill adhesion success step; its view model reports nothing back to it.
 */
public interface ConfirmSuccessAdhereFragmentListener {


}
