/*
 * Invokes a configured method by reflection on an object that subclasses supply through getObject.
 * create stores the method name after the base class has parsed the name and the init and message
 * parameter lists. onMessage puts the configured message parameters in front of the received
 * arguments and derives the argument classes. It looks the method up by exact public signature
 * through a cache keyed on those classes, then invokes it, turning each reflection failure into
 * ListenerException.
 */
package pe.gob.sellarel.framework.util.listener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Listener que invoca por reflexion un metodo sobre un objeto.
 */
abstract class AbstractObjectListener extends AbstractListener {

	protected String methodName;
	
	//FIXME controlar numero de elementos
	private Map methodsCache = new HashMap();

	/**
	 * @see pe.gob.sellarel.framework.util.listener.AbstractListener#create(java.lang.String, java.util.Map)
	 */
	public void create(String name, Map properties) {
		super.create(name, properties);

		log.debug(new StringBuffer()
						  .append("create, name=").append(name)
						  .append(",properties=").append(properties)
						  .toString());
		
		Propiedades propiedades = new Propiedades(properties);
		
		this.methodName = propiedades.leePropiedad("method");
	}

	abstract Object getObject();

	private String getMethodName() {

		return this.methodName;
	}

	/** 
	 * @see pe.gob.sellarel.framework.util.listener.Listener#onMessage(Object[])
	 */
	public Object onMessage(Object[] message) throws ListenerException {

		log.debug(new StringBuffer()
						  .append("onMessage, message=")
						  .append(message)
						  .toString());

		// los parametros de mensaje configurados van antes del mensaje recibido
		List params = new ArrayList();
		// Configured message parameters are Strings, so the target method's leading parameters
		// must be String. With message-params "a, b" and a received Integer 5, the call is
		// method(String, String, Integer) with "a", "b", 5.
		params.addAll(this.messageParams);
		params.addAll(Arrays.asList(message));

		message = params.toArray(new Object[0]);

		Object object = this.getObject();

		Method method = this.getMethod(object, message);

		try {
			return method.invoke(object, message);

		} catch (IllegalArgumentException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("error al invocar metodo ").append(method).append(" ")
												.append("en el objeto ").append(object).append(" ")
												.append("con el mensaje ").append(Arrays.asList(message))
												.toString(), ex);

		} catch (IllegalAccessException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("error al invocar metodo ").append(method).append(" ")
												.append("en el objeto ").append(object).append(" ")
												.append("con el mensaje ").append(Arrays.asList(message))
												.toString(), ex);

		} catch (InvocationTargetException ex) {
			// Unlike the other branches, this one logs the exception thrown by the invoked method
			// itself and makes it the cause, so callers see the target's error rather than the
			// reflection wrapper.
			log.error(ex.getCause().toString());

			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("ocurrio un error al ejecutar el metodo ").append(method).append(" ")
												.append("en el objeto ").append(object).append(" ")
												.append("con el mensaje ").append(Arrays.asList(message))
												.toString(), ex.getCause());
		}
	}

	/**
	 * Obtiene el metodo a invocar segun las clases de los parametros, usando un cache.
	 * @param object
	 * @param message
	 * @return
	 */
	private Method getMethod(Object object, Object[] message)
		throws ListenerException {

		Class[] parameters = this.getClassesArray(message);
		String hash = this.getHash(parameters);

		Method method;

		// A hit reuses the Method found for the same argument classes on an earlier message. The
		// key does not include the target object's class, so a cached Method is applied to
		// whatever object getObject returns.
		if (this.methodsCache.containsKey(hash)) {
			method = (Method) this.methodsCache.get(hash);

		} else {
			method = this.createMethod(object, parameters);
			this.methodsCache.put(hash, method);
		}

		return method;
	}

	private Method createMethod(Object object, Class[] parameters)
		throws ListenerException {

		try {
			// Class.getMethod matches declared parameter types exactly, so a method declared with
			// Object is not found for a String argument. It considers only public methods,
			// including inherited ones.
			Method method = object.getClass().getMethod(this.getMethodName(),
				parameters);
			return method;

		} catch (SecurityException ex) {
			throw new ListenerException(ex.toString(), ex);

		} catch (NoSuchMethodException ex) {
			throw new ListenerException(new StringBuffer()
												.append("no se encontro el metodo ").append(this.getMethodName()).append(" ")
												.append("con parametros ").append(Arrays.asList(parameters)).append(" ")
												.append("en la clase ").append(object.getClass().getName())
												.toString(), ex);
		}
	}

	private Class[] getClassesArray(Object[] message)
		throws ListenerException {

		log.debug("getClassesArray");

		Class[] classes = new Class[message.length];

		for (int i = 0; i < message.length; i++) {
			try {
				// A null argument has no class to match on, so getClass throws and the call is
				// rejected before any lookup.
				classes[i] = message[i].getClass();

			} catch (NullPointerException ex) {
				throw new ListenerException("se encontro un parametro nulo", ex);
			}
		}

		return classes;
	}

	/**
	 * Genera la clave del cache a partir de los hash de las clases.
	 * @param classes
	 * @return
	 */
	private String getHash(Class[] classes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < classes.length; i++) {
			buffer.append(classes[i].hashCode());
			buffer.append("|");
		}
		// Each class hash is followed by "|" and the joined text is hashed again, so classes
		// hashing to 11 and 22 give the hash of "11|22|".
		return Integer.toString(buffer.toString().hashCode());
	}

}
