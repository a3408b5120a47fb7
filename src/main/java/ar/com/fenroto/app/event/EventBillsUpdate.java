package ar.com.fenroto.app.event;

/**
 * El evento de actualizar Facturas.
 */
public class EventBillsUpdate {

}
