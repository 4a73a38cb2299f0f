package pe.gob.sellarel.framework.core.pattern;

/**
 * Error al ubicar un recurso por JNDI.
 */
public class ServiceLocatorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceLocatorException(String mensaje) {
		super(mensaje);
	}

	public ServiceLocatorException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
