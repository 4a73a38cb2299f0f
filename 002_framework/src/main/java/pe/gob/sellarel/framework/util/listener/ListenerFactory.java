package pe.gob.sellarel.framework.util.listener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.messaging.appmessaging.AppMessagingException;
import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Crea listeners a partir de su definicion en propiedades.
 */
public class ListenerFactory {

	private static Log log = LogFactory.getLog(ListenerFactory.class);

	/**
	 * Crea todos los listeners definidos bajo la clave "listener".
	 * @param propiedades
	 * @return mapa de nombre de listener a listener
	 */
	public static Map createListeners(Propiedades propiedades) {

		log.debug("createListeners");

		// Each entry maps a listener name to that listener's own property map.
		Map listenersDef = propiedades.leeObjetos("listener");

		Iterator i = listenersDef.keySet().iterator();

		// This is a HashMap, so iteration does not keep the order of the definitions.
		Map listeners = new HashMap();
		while (i.hasNext()) {
			String listenerName = (String) i.next();

			Map listenerProperties =
				(Map) listenersDef.get(listenerName);

			Listener listener =
				ListenerFactory.createListener(listenerName, listenerProperties);

			listeners.put(listenerName, listener);
		}

		return listeners;
	}

	/**
	 * Instancia la clase indicada en la propiedad "type" y la inicializa.
	 * @param name
	 * @param listenerDef
	 * @return
	 * @throws AppMessagingException
	 */
	public static Listener createListener(String name, Map listenerDef)
		throws AppMessagingException {

		log.debug(new StringBuffer().append("createListener, ").append(listenerDef).toString());

		String type = (String) listenerDef.get("type");

		// Without "type" there is no class to instantiate, so creation stops here.
		if (type == null) {
			throw new AppMessagingException(new StringBuffer()
											 .append("el listener '").append(name).append("' no tiene type")
											 .toString());
		}

		Class clazz;
		try {
			// The class needs a public no-argument constructor and must implement Listener, or the
			// cast below fails.
			clazz = Class.forName(type);

		} catch (ClassNotFoundException ex) {
			log.error(ex.toString());
			throw new AppMessagingException(ex.toString());
		}

		Object object;
		try {
			object = clazz.newInstance();

		} catch (InstantiationException ex) {
			log.error(ex.toString());
			throw new AppMessagingException(ex.toString());

		} catch (IllegalAccessException ex) {
			log.error(ex.toString());
			throw new AppMessagingException(ex.toString());
		}

		Listener listener = (Listener) object;

		// The listener reads the rest of its configuration from the same property map.
		listener.create(name, listenerDef);

		return listener;
	}

	/**
	 * Crea un listener usando la definicion como nombre.
	 * @param listenerDef
	 * @return
	 * @throws AppMessagingException
	 */
	public static Listener createListener(Map listenerDef)
		throws AppMessagingException {

		// The map's toString becomes the name, so identical definitions get identical names.
		return ListenerFactory.createListener(listenerDef.toString(),
											  listenerDef);
	}

}
