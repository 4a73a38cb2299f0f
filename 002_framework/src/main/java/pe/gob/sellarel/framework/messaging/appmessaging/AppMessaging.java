package pe.gob.sellarel.framework.messaging.appmessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.listener.Listener;
import pe.gob.sellarel.framework.util.listener.ListenerFactory;

/**
 * Entrega mensajes a los listeners definidos en un archivo de propiedades.
 * <br>listener.&lt;nombre&gt;.type/class/method/... definen cada listener y
 * &lt;TIPO&gt;=nombre1,nombre2 los listeners que reciben cada tipo de mensaje.
 */
public class AppMessaging {

	private static final String BEAN_LISTENER = "pe.gob.sellarel.framework.util.listener.BeanListener";

	/** Un solo trabajador en segundo plano atiende, en orden, las invocaciones asincronas. */
	private static final ExecutorService cola = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AppMessaging");
			t.setDaemon(true);
			return t;
		}
	});

	private Log log = LogFactory.getLog(getClass());
	private Propiedades propiedades;
	private Map listeners;

	/**
	 * @param archivo archivo de propiedades, ubicado respecto de esta clase
	 */
	public AppMessaging(String archivo) {
		propiedades = new Propiedades(AppMessaging.class, archivo);
		listeners = ListenerFactory.createListeners(propiedades);
	}

	/**
	 * Entrega el mensaje a cada listener que el tipo lista.
	 * @param tipo propiedad con los nombres de los listeners separados por comas
	 */
	public void sendMessage(String tipo, Object[] mensaje) throws AppMessagingException {
		String[] nombres = propiedades.leePropiedad(tipo, "").split(",");
		if (nombres[0].trim().length() == 0) {
			throw new AppMessagingException(new StringBuffer("tipo de mensaje no definido: ").append(tipo).toString());
		}
		for (int i = 0; i < nombres.length; i++) {
			Listener listener = (Listener) listeners.get(nombres[i].trim());
			if (listener == null) {
				throw new AppMessagingException(new StringBuffer("listener no definido: ").append(nombres[i].trim()).toString());
			}
			listener.onMessage(mensaje);
		}
	}

	/**
	 * Invoca un metodo de una nueva instancia de la clase.
	 * @param sincrono true para invocar en este hilo y devolver el resultado; false para encolar la
	 * invocacion y devolver null de inmediato
	 */
	public Object invokeBean(String clase, String metodo, final Object[] parametros, boolean sincrono)
		throws AppMessagingException {
		Map definicion = new HashMap();
		definicion.put("type", BEAN_LISTENER);
		definicion.put("class", clase);
		definicion.put("method", metodo);
		final Listener listener = ListenerFactory.createListener(definicion);
		if (sincrono) {
			return listener.onMessage(parametros);
		}
		cola.execute(new Runnable() {
			public void run() {
				try {
					listener.onMessage(parametros);
				} catch (RuntimeException e) {
					log.error(new StringBuffer("error en ").append(listener.getName()).append(": ").append(e.toString()).toString());
				}
			}
		});
		return null;
	}
}
