package pe.gob.sellarel.framework.spring.util.jms;

import java.util.Map;

/*
 *	Interface que define los metodos necesarios
 *	para el encolado de tramas.
 */

public interface EncoladorUtil {
	
	/**
	 * Enqueues the given data map as one message.
	 */
	public void procesar(Map<String, Object> datos);
}
