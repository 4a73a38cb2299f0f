/*
 * Builds listeners whose target object comes from an EJB home. The final create method first reads
 * the shared properties, then lets subclasses read their own and locate the home, and finally
 * resolves the home's public no-argument create method. The parent class handles each onMessage by
 * calling getObject, which invokes that create method on the home, so each message goes to
 * whatever object create() returns at that moment.
 */
package pe.gob.sellarel.framework.util.listener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import pe.gob.sellarel.framework.core.pattern.ServiceLocator;
import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Listener que invoca un metodo sobre un EJB obtenido mediante el metodo
 * <code>create()</code> de su interfaz home.
 */
abstract class AbstractEJBListener extends AbstractObjectListener {
	
	protected String jndi;
	
	protected Object home;
	private Method createMethod;

	protected ServiceLocator serviceLocator = ServiceLocator.getInstance();

	/** 
	 * @see pe.gob.sellarel.framework.util.listener.AbstractObjectListener#create(java.lang.String, java.util.Map)
	 */
	public final void create(String name, Map properties) {
		super.create(name, properties);
		
		log.debug(new StringBuffer()
						  .append("create, name=").append(name)
						  .append(",properties=").append(properties)
						  .toString());
		
		Propiedades propiedades = new Propiedades(properties);
		
		jndi = propiedades.leePropiedad("jndi");
		
		// The order matters: init runs before setHome so a subclass can read properties that
		// setHome depends on, and setCreateMethod needs home to be set already.
		init(name, properties);
		
		setHome();
		setCreateMethod();
	}
	
	abstract void init(String name, Map properties);
	
	abstract void setHome();
	
	/** 
	 * @see pe.gob.sellarel.framework.util.listener.AbstractObjectListener#getObject()
	 */
	Object getObject() throws ListenerException {
		try {
			// Reflection failures, including an exception thrown inside create() itself, are
			// wrapped in ListenerException with the original as its cause.
			Object ejbObject = createMethod.invoke(home, null);
			return ejbObject;
		} catch (IllegalArgumentException ex) {
			throw new ListenerException(ex.toString(), ex);
		} catch (IllegalAccessException ex) {
			throw new ListenerException(ex.toString(), ex);
		} catch (InvocationTargetException ex) {
			throw new ListenerException(ex.toString(), ex);
		}
	}

	/**
	 * Obtiene el metodo <code>create()</code> sin parametros de la interfaz home.
	 */
	private void setCreateMethod() {
		try {
			createMethod = home.getClass().getMethod("create", null);
		} catch (SecurityException ex) {
			throw new ListenerException(ex.toString(), ex);
		} catch (NoSuchMethodException ex) {
			throw new ListenerException(ex.toString(), ex);
		}
	}

}
