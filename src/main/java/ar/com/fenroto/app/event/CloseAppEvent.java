package ar.com.fenroto.app.event;

/**
 * Evento que indica el cierre de la aplicación.
 */
public class CloseAppEvent {

}
