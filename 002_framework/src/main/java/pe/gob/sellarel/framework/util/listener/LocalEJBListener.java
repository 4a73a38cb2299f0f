/*
 * Supplies the home for an EJB that is looked up as a local home under the configured jndi name.
 * It needs no properties beyond those the parent classes read, so init does nothing. Lookup
 * failures are logged and rethrown as AppMessagingException, which must be unchecked because
 * setHome declares no exceptions.
 */
package pe.gob.sellarel.framework.util.listener;

import java.util.Map;

import pe.gob.sellarel.framework.core.pattern.ServiceLocatorException;
import pe.gob.sellarel.framework.messaging.appmessaging.AppMessagingException;

/**
 * Listener sobre un EJB local.
 */
class LocalEJBListener extends AbstractEJBListener {

	/*
	 * @see pe.gob.sellarel.framework.util.listener.AbstractEJBListener#init(java.lang.String, java.util.Map)
	 */
	void init(String name, Map properties) {

	}

	/* (non-Javadoc)
	 * @see pe.gob.sellarel.framework.util.listener.AbstractEJBListener#setHome()
	 */
	void setHome() {

		log.debug("setHome");

		try {
			// Runs from the parent's create after jndi has been read. The returned home must
			// expose a public no-argument create method, or setup fails right after this call.
			this.home = this.serviceLocator.getLocalHome(this.jndi);

		} catch (ServiceLocatorException ex) {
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
		buffer.append(new StringBuffer().append("method=").append(this.methodName).toString());
		buffer.append(",");
		buffer.append(new StringBuffer().append("message-params=").append(this.messageParams).toString());

		buffer.append("]");

		return buffer.toString();
	}
}
