/*
 * Sends a map as a JMS object message through the injected JmsTemplate. The message carries an
 * "application" string property taken from the map's "MDB.SELECTOR" entry, which JMS message
 * selectors can match.
 */
package pe.gob.sellarel.framework.spring.util.jms;

import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/*
 *	Implementación de la interface EncoladorUtil.java 
 */

public class EncoladorUtilImpl implements EncoladorUtil {

	protected final Log log = LogFactory.getLog(getClass());
	
	private JmsTemplate jmsTemplate;
	
	@Override
	public void procesar(final Map<String, Object> datos) {
		
		// send(MessageCreator) targets the template's default destination and calls createMessage
		// with a session the template opens.
		jmsTemplate.send(new MessageCreator() {
			
			public Message createMessage(Session session) throws JMSException {
		        // The cast requires datos to be a HashMap; any other Map type throws
		        // ClassCastException here.
		        ObjectMessage message = session.createObjectMessage((HashMap)datos);
		        // A missing key sets the property to null, and a non-String value throws
		        // ClassCastException.
		        message.setStringProperty("application", (String)datos.get("MDB.SELECTOR"));
		        return message;
		    }
		});
	}


	/**
	 * Must be called before procesar, which dereferences jmsTemplate without a check.
	 */
	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}

}
