/*
 * Checks the scheduler. The servlet, acting as context listener, starts the configured events,
 * whose listeners record "tick" and "tock" in the shared Registro.recibidos list. The test polls
 * that list to see the events fire, to see that stopping one event leaves the other running, and
 * to see that context destruction stops them all. It also checks that an event rejects unknown or
 * repeated listener names.
 */
package pe.gob.sellarel.framework.util.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import pe.gob.sellarel.framework.Registro;

public class SchedulerTest {

	@Test
	public void eventosLlamanASusListenersHastaQueSeDetienen() throws Exception {
		SchedulerServlet servlet = new SchedulerServlet();
		servlet.contextInitialized(null);
		// Both tick and tock must be recorded at least twice within about ten seconds each.
		assertTrue(esperar("tick", 2) && esperar("tock", 2));

		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertEquals("/scheduler.jsp", response.getForwardedUrl());
		assertSame(Scheduler.getInstance(), request.getAttribute("scheduler"));
		assertEquals(2, Scheduler.getInstance().getEvents().length);

		Scheduler.getInstance().stopEvent("e2");
		// The pause lets a run already in progress finish before tocks are counted; afterwards
		// ticks must grow by two while tocks stay equal, so only e2 stopped.
		Thread.sleep(300);
		int tocks = Collections.frequency(Registro.recibidos, "tock");
		assertTrue(esperar("tick", Collections.frequency(Registro.recibidos, "tick") + 2));
		assertEquals(tocks, Collections.frequency(Registro.recibidos, "tock"));

		servlet.contextDestroyed(null);
		Thread.sleep(300);
		int ticks = Collections.frequency(Registro.recibidos, "tick");
		// Two counts taken 600 ms apart must match, so no event fires after contextDestroyed.
		Thread.sleep(600);
		assertEquals(ticks, Collections.frequency(Registro.recibidos, "tick"));
	}

	@Test
	public void listenersDelEventoDebenExistirYNoRepetirse() {
		Map listeners = new HashMap();
		listeners.put("uno", new Object());
		Map def = new HashMap();
		def.put("interval", "100");
		def.put("listeners", "dos");
		try {
			new Event("e", def, listeners);
			fail();
		} catch (SchedulerException e) {
			assertEquals("evento 'e: el listener 'dos no existe", e.getMessage());
		}
		def.put("listeners", "uno,uno");
		try {
			new Event("e", def, listeners);
			fail();
		} catch (SchedulerException e) {
			assertTrue(e.getMessage().startsWith("se ha registrado el listener 'uno' mas de una vez"));
		}
	}

	/**
	 * Polls every 100 ms, up to 100 times (about ten seconds), until dato appears at least veces
	 * times, then reports whether it did.
	 */
	private static boolean esperar(String dato, int veces) throws InterruptedException {
		for (int i = 0; i < 100 && Collections.frequency(Registro.recibidos, dato) < veces; i++) {
			Thread.sleep(100);
		}
		return Collections.frequency(Registro.recibidos, dato) >= veces;
	}
}
