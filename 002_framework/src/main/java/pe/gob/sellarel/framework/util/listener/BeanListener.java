/*
 * Builds a listener around one instance created at configuration time. create reads the class
 * name, then init loads that class, picks its public constructor taking one String per init
 * parameter and calls it with the init-params values. getObject returns that kept instance, so
 * every onMessage handled by the parent class invokes the configured method on the same object.
 * Any failure while loading or constructing is reported as ListenerException carrying the listener
 * name, class and arguments.
 */
package pe.gob.sellarel.framework.util.listener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;

import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Listener que instancia una clase con los parametros de inicio e invoca un metodo sobre ella.
 */
class BeanListener extends AbstractObjectListener {

	private String className;
	private Object object;

	/**
	 * @see pe.gob.sellarel.framework.util.listener.AbstractObjectListener#create(java.lang.String, java.util.Map)
	 */
	public void create(String name, Map properties) {

		// The parent call must come first, because init relies on the initParams and name set by
		// the base classes.
		super.create(name, properties);

		log.debug(new StringBuffer()
						  .append("create, name=").append(name)
						  .append(",properties=").append(properties)
						  .toString());
		
		Propiedades propiedades = new Propiedades(properties);
		
		this.className = propiedades.leePropiedad("class");

		// Construction happens here, once, so a bad class or constructor fails at configuration
		// rather than at the first message.
		init();

	}

	/**
	 * Crea el objeto usando el constructor que recibe un String por cada parametro de inicio.
	 */
	private void init() throws ListenerException {

		log.debug("init");

		Class clazz;
		try {
			clazz = Class.forName(this.className);

		} catch (ClassNotFoundException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener ") .append(this.getName()).append(" ")
												.append("no encuentra la clase ") .append(this.className)
												.toString(), ex);
		}

		// The constructor signature is derived only from the number of init parameters. With
		// init-params "x, y" the lookup is for (String, String); with no init-params it is the
		// public no-argument constructor.
		Class[] classesInitParams = new Class[this.initParams.length];
		for (int i = 0; i < classesInitParams.length; i++) {
			classesInitParams[i] = String.class;
		}

		Constructor constructor;
		try {
			constructor = clazz.getConstructor(classesInitParams);

		} catch (SecurityException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("no pudo accesar al constructor ").append(this.className)
												.append(Arrays.asList(classesInitParams)).append(": ").append(ex.toString())
												.toString(), ex);

		} catch (NoSuchMethodException ex) {
			throw new ListenerException(new StringBuffer() 
												.append("listener '").append(this.name).append("' ")
												.append("no encuentra el constructor ").append(this.className).append(Arrays.asList(classesInitParams))
												.append(": ").append(ex.toString())
												.toString(), ex);
		}

		try {
			// The String array itself is passed as the argument array, one element per constructor
			// parameter, so its length matches the signature built above.
			this.object = constructor.newInstance(this.initParams);

		} catch (IllegalArgumentException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("error al invocar el constructor ").append(this.className).append(Arrays.asList(classesInitParams))
												.append(", argumentos incorrectos ").append(Arrays.asList(this.initParams)).append(": ").append(ex.toString())
												.toString(), ex);

		} catch (InstantiationException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
											    .append("la clase ").append(this.className).append(" no puede ser instanciada: ").append(ex.toString())
												.toString(), ex);

		} catch (IllegalAccessException ex) {
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("error de acceso al invocar el constructor ").append(this.className).append(Arrays.asList(classesInitParams))
												.append(", argumentos incorrectos ").append(Arrays.asList(this.initParams)).append(": ").append(ex.toString())
												.toString(), ex);

		} catch (InvocationTargetException ex) {
			// The cause of the wrapped exception is the constructor's own error, and its text is
			// appended so the message shows why construction failed.
			throw new ListenerException(new StringBuffer()
												.append("listener '").append(this.name).append("' ")
												.append("error al invocar el constructor ").append(this.className).append(Arrays.asList(classesInitParams))
												.append(", con estos argumentos  ").append(Arrays.asList(this.initParams)).append(": ").append(ex.toString())
												.append("; causa ").append(ex.getCause().toString())
												.toString(), ex);
		}
	}

	Object getObject() {
		return this.object;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Describes the configuration, not the created instance; init-params is wrapped in a list
		// so its elements print instead of the array identity.
		buffer.append(this.getClass().getName());

		buffer.append("[");
		buffer.append(new StringBuffer().append("name='").append(this.name).append("'").toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("class=").append(this.className).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("method=").append(this.methodName).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("message-params=").append(this.messageParams).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("init-params=").append(Arrays.asList(this.initParams)).toString());
		buffer.append("]");

		return buffer.toString();
	}
}
