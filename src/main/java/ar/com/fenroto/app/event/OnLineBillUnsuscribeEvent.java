package ar.com.fenroto.app.event;

/**
 * Evento disparado cuando se unsuscribe a factura electronica.
 */
public class OnLineBillUnsuscribeEvent {

}
