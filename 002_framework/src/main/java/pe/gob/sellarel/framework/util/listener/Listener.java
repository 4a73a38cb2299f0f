package pe.gob.sellarel.framework.util.listener;

import java.util.Map;

/**
 * Receptor de mensajes configurado mediante propiedades.
 */
public interface Listener {

	/** 
	 * Inicializa el listener con su nombre y propiedades.
	 * @param name
	 * @param properties
	 */
	void create(String name, Map properties);

	/**
	 * This returns the name the listener received in create.
	 */
	public String getName();

	/**
	 * Procesa un mensaje.
	 * @param message
	 * @return
	 * @throws ListenerException
	 */
	public Object onMessage(Object[] message) throws ListenerException;

}
