package ar.com.fenroto.app.event;

/**
 * Evento disparado cuando se adhiere factura electronica.
 */
public class OnLineBillAdhereEvent {

}
