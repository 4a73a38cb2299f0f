/*
 * Checks that a BuzonElectronico message filled in by valido() passes validation and, once sent,
 * reaches Registro.recibidos. It then checks that each broken field makes esValido() false and
 * makes validarBuzonElectronico() throw BuzonElectronicoException. That exception's message must
 * equal getMensajeValidacion for the expected numbered code. Each case starts from a fresh valid
 * message and breaks exactly one thing.
 */
package pe.gob.sellarel.framework.util.buzon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pe.gob.sellarel.framework.Registro;

public class BuzonElectronicoTest {

	private static final String RUC = "12345678903";

	@Test
	public void mensajeValidoLlegaAlServidorDelBuzon() {
		BuzonElectronico buzon = valido();
		buzon.setContenidoMensaje("Su declaracion fue recibida");
		assertTrue(buzon.esValido());
		buzon.validarBuzonElectronico();
		buzon.enviar();
		// The last element of Registro.recibidos must be the very bean that enviar() delivered;
		// assertSame checks identity, not just equal content.
		assertSame(buzon.getBeanApp(), Registro.recibidos.get(Registro.recibidos.size() - 1));
		assertEquals("Su declaracion fue recibida", buzon.getBeanApp().getMsj_mensaje());
	}

	@Test
	public void codigosDeValidacion() {
		BuzonElectronico b = new BuzonElectronico();
		assertCodigo(b, 1);
		b = valido();
		b.setTipoContenido(null);
		assertCodigo(b, 2);
		b = valido();
		b.setFechaVigencia(null);
		assertCodigo(b, 3);
		b = valido();
		b.setAsunto(null);
		assertCodigo(b, 4);
		b = valido();
		b.setUsuarioEmisor(" ");
		assertCodigo(b, 5);
		b = valido();
		// Eleven RUCs, all the same valid one, must produce code 6.
		List rucs = new ArrayList();
		for (int i = 0; i < 11; i++) {
			rucs.add(RUC);
		}
		b.setListaRuc(rucs);
		assertCodigo(b, 6);
		b = valido();
		// Four added documents must produce code 7.
		for (int i = 0; i < 4; i++) {
			b.addDocumento(String.valueOf(i));
		}
		assertCodigo(b, 7);
		b = valido();
		b.setTipoContenido(BuzonElectronico.CONTENIDO_TEMPLATE);
		assertCodigo(b, 8);
		b = valido();
		// February 31 is not a real calendar date, so the publication date is rejected with code
		// 9.
		b.setFechaPublicacion("31/02/2026-10:00:00");
		assertCodigo(b, 9);
		b = valido();
		b.setTipoContenido("4");
		assertCodigo(b, 10);
		b = valido();
		// The added RUC differs from the valid one only in its last digit, and the message then
		// yields code 11.
		b.addRuc("12345678900");
		assertCodigo(b, 11);
	}

	private static BuzonElectronico valido() {
		BuzonElectronico b = new BuzonElectronico();
		b.setUsuarioEmisor("USUARIO1");
		b.setAsunto("Notificacion");
		b.addRuc(RUC);
		return b;
	}

	/**
	 * Both checks must agree: esValido() is false, and validarBuzonElectronico() throws with the
	 * message for that code; if it returns normally, fail() ends the test.
	 */
	private static void assertCodigo(BuzonElectronico b, int codigo) {
		assertFalse(b.esValido());
		try {
			b.validarBuzonElectronico();
			fail();
		} catch (BuzonElectronicoException e) {
			assertEquals(b.getMensajeValidacion(codigo), e.getMessage());
		}
	}
}
