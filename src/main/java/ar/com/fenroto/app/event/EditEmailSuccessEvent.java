package ar.com.fenroto.app.event;

/**
 * Evento lanzado cuando se finalizo la edicion del email.
 */
public class EditEmailSuccessEvent {

}
