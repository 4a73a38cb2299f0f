package pe.gob.sellarel.framework.messaging.appmessaging;

/**
 * Error al crear o invocar los listeners de AppMessaging.
 */
public class AppMessagingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AppMessagingException(String mensaje) {
		super(mensaje);
	}
}
