/*
 * Sends a map through EncoladorUtilImpl over an embedded, non-persistent ActiveMQ broker and reads
 * it back with the same JmsTemplate, checking message type, property and body.
 */
package pe.gob.sellarel.framework.spring.util.jms;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;
import org.springframework.jms.core.JmsTemplate;

public class EncoladorUtilTest {

	@Test
	public void mapaLlegaComoObjectMessageConLaAplicacion() throws Exception {
		ActiveMQConnectionFactory fabrica = new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false");
		// ActiveMQ will not deserialize ObjectMessage bodies from untrusted packages; trusting all
		// lets getObject return the HashMap.
		fabrica.setTrustAllPackages(true);
		// el broker en memoria vive mientras haya una conexion abierta
		Connection abierta = fabrica.createConnection();
		JmsTemplate plantilla = new JmsTemplate(fabrica);
		plantilla.setDefaultDestinationName("cola.prueba");
		// receive waits at most 5000 ms and then yields null, which would make the lines below
		// throw.
		plantilla.setReceiveTimeout(5000);
		EncoladorUtilImpl encolador = new EncoladorUtilImpl();
		encolador.setJmsTemplate(plantilla);

		Map datos = new HashMap();
		datos.put("MDB.SELECTOR", "recauda");
		datos.put("ruc", "12345678903");
		encolador.procesar(datos);

		ObjectMessage mensaje = (ObjectMessage) plantilla.receive();
		assertEquals("recauda", mensaje.getStringProperty("application"));
		// The MDB.SELECTOR value must come out as the application property, while the body is
		// still the whole map, selector key included.
		assertEquals(datos, mensaje.getObject());
		abierta.close();
	}
}
