/*
 * Checks ListenerFactory, which builds listeners from properties named listener.<name>.<attribute>
 * or from one definition map, and calls them through onMessage. Three kinds are covered: a bean
 * created from a class with init-params, a local EJB and a remote EJB. Both EJB kinds are looked
 * up at "ejb/registro". The error test covers a constructor or method that cannot be found, an
 * exception from the target, a definition without type, and a JNDI name that is not bound.
 */
package pe.gob.sellarel.framework.util.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;
import pe.gob.sellarel.framework.Registro;
import pe.gob.sellarel.framework.messaging.appmessaging.AppMessagingException;
import pe.gob.sellarel.framework.util.Propiedades;

public class ListenerTest {

	private static final String BEAN = "pe.gob.sellarel.framework.util.listener.BeanListener";

	@Test
	public void creaLosListenersEInvocaSuMetodo() throws Exception {
		// The home must be bound first, because an unbound name makes the remote listener fail
		// while it is being created.
		Entorno.jndi().bind("ejb/registro", new Registro.Home());
		Properties p = new Properties();
		p.put("listener.bean.type", BEAN);
		p.put("listener.bean.class", Registro.class.getName());
		p.put("listener.bean.method", "recibe");
		// The result "b:m" joins the init-param "b:" with the message "m".
		p.put("listener.bean.init-params", "b:");
		p.put("listener.local.type", "pe.gob.sellarel.framework.util.listener.LocalEJBListener");
		p.put("listener.local.jndi", "ejb/registro");
		p.put("listener.local.method", "recibe");
		p.put("listener.remoto.type", "pe.gob.sellarel.framework.util.listener.RemoteEJBListener");
		p.put("listener.remoto.jndi", "ejb/registro");
		p.put("listener.remoto.home-interface", Registro.Home.class.getName());
		p.put("listener.remoto.method", "recibe");
		// onMessage gets no arguments here, and the result "ejb:r:" shows the "r:" from
		// message-params.
		p.put("listener.remoto.message-params", "r:");
		Map listeners = ListenerFactory.createListeners(new Propiedades(p));
		assertEquals("b:m", ((Listener) listeners.get("bean")).onMessage(new Object[] { "m" }));
		assertEquals("ejb:m", ((Listener) listeners.get("local")).onMessage(new Object[] { "m" }));
		assertEquals("ejb:r:", ((Listener) listeners.get("remoto")).onMessage(new Object[0]));
	}

	@Test
	public void erroresDeDefinicionEInvocacion() {
		Map def = definicion("recibe");
		// Two init-params, "a" and "b", match no constructor.
		def.put("init-params", "a, b");
		assertError(def, "no encuentra el constructor");
		assertError(definicion("inexistente"), "no se encontro el metodo inexistente");
		try {
			// An exception from the target reaches the caller as the cause of a ListenerException.
			ListenerFactory.createListener(definicion("falla")).onMessage(new Object[] { "x" });
			fail();
		} catch (ListenerException e) {
			assertEquals("fallo con x", e.getCause().getMessage());
		}
		def = definicion("recibe");
		def.remove("type");
		try {
			// The name passed to the two-argument form appears in the message.
			ListenerFactory.createListener("sin tipo", def);
			fail();
		} catch (AppMessagingException e) {
			assertEquals("el listener 'sin tipo' no tiene type", e.getMessage());
		}
		def = definicion("recibe");
		def.put("type", "pe.gob.sellarel.framework.util.listener.RemoteEJBListener");
		def.put("jndi", "ejb/no-existe");
		def.put("home-interface", Registro.Home.class.getName());
		try {
			ListenerFactory.createListener(def);
			fail();
		} catch (AppMessagingException e) {
			assertTrue(e.getMessage().indexOf("ejb/no-existe") > 0);
		}
	}

	/**
	 * Builds a bean listener definition on Registro for the given method.
	 */
	private static Map definicion(String metodo) {
		Map def = new HashMap();
		def.put("type", BEAN);
		def.put("class", Registro.class.getName());
		def.put("method", metodo);
		return def;
	}

	/**
	 * Creation and the call share one try, so the expected text may come from either step.
	 */
	private static void assertError(Map def, String texto) {
		try {
			ListenerFactory.createListener(def).onMessage(new Object[] { "x" });
			fail();
		} catch (ListenerException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf(texto) >= 0);
		}
	}
}
