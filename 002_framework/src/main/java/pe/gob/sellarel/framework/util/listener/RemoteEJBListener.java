/*
 * Supplies the home for a remote EJB. init stores the "home-interface" property, and setHome loads
 * that interface by name and asks the service locator for the home under the configured jndi name
 * and that interface. A missing interface class and a failed lookup are both logged and rethrown
 * as AppMessagingException, not ListenerException.
 */
package pe.gob.sellarel.framework.util.listener;

import java.util.Map;

import pe.gob.sellarel.framework.core.pattern.ServiceLocatorException;
import pe.gob.sellarel.framework.messaging.appmessaging.AppMessagingException;
import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Listener sobre un EJB remoto.
 */
class RemoteEJBListener extends AbstractEJBListener {

	private String interfaceName;

	/*
	 * @see pe.gob.sellarel.framework.util.listener.AbstractEJBListener#init(java.lang.String, java.util.Map)
	 */
	void init(String name, Map properties) {

		log.debug(new StringBuffer()
						  .append("init, name=").append(name)
						  .append(",properties=").append(properties)
						  .toString());

		Propiedades propiedades = new Propiedades(properties);

		// The parent's create calls init before setHome, so this value is in place when the
		// interface class is loaded.
		this.interfaceName = propiedades.leePropiedad("home-interface");
	}

	/* (non-Javadoc)
	 * @see pe.gob.sellarel.framework.util.listener.AbstractEJBListener#setHome()
	 */
	void setHome() {

		log.debug("setHome");

		try {
			Class ejbHome = Class.forName(this.interfaceName);

			// The returned object becomes the target of the parent's reflective create() call on
			// every message.
			this.home =
				this.serviceLocator.getRemoteHome(this.jndi, ejbHome);

		} catch (ServiceLocatorException ex) {
			log.error(ex.toString());
			throw new AppMessagingException(ex.toString());

		} catch (ClassNotFoundException ex) {
			log.error(ex.toString());
			throw new AppMessagingException(ex.toString());
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(this.getClass().getName());

		buffer.append("[");

		buffer.append(new StringBuffer().append("name='").append(this.name).append("'").toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("jndi=").append(this.jndi).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("home-interface=").append(this.interfaceName).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("method=").append(this.methodName).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("message-params=").append(this.messageParams).toString());

		buffer.append("]");

		return buffer.toString();
	}

}
