package pe.gob.sellarel.framework.core.dao;

import pe.gob.sellarel.framework.core.bean.MensajeBean;

/**
 * Error de acceso a datos. Es de tipo runtime: los DAO no declaran excepciones.
 */
public class DAOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DAOException() {
		super();
	}

	/**
	 * @param origen objeto que lanza la excepcion
	 * @param ex excepcion original, se conserva como causa
	 */
	public DAOException(Object origen, Exception ex) {
		super(ex.getMessage(), ex);
	}

	/**
	 * @param origen objeto que lanza la excepcion
	 * @param mensaje mensaje para el usuario; su mensajeerror es el mensaje de la excepcion
	 */
	public DAOException(Object origen, MensajeBean mensaje) {
		super(mensaje.getMensajeerror());
	}

	public DAOException(Object origen, String mensaje) {
		super(mensaje);
	}
}
