/*
 * Checks that the Base24 singleton turns a 70-character text into 45 characters and back
 * unchanged, and that each malformed input to either direction gives the string "0" rather than an
 * exception.
 */
package pe.gob.sellarel.framework.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base24Test {

	/**
	 * Seventy characters: 55 digits followed by 15 alternating ones and zeros.
	 */
	private static final String PDT = "1234567890123456789012345678901234567890123456789012345101010101010101";

	@Test
	public void comprimeYDescomprimeElNombrePDT() {
		Base24 base24 = Base24.getInstance();
		String comprimido = base24.comprimeNombrePDT(PDT);
		assertEquals(45, comprimido.length());
		assertEquals(PDT, base24.descomprimeNombrePDT(comprimido));
	}

	@Test
	public void entradaInvalidaDaCero() {
		Base24 base24 = Base24.getInstance();
		// These inputs are one character short, have the last character changed from 1 to 2, or
		// start with a letter. Below them are a short text and a valid compressed text whose last
		// character is Z.
		assertEquals("0", base24.comprimeNombrePDT(PDT.substring(1)));
		assertEquals("0", base24.comprimeNombrePDT(PDT.substring(0, 69) + "2"));
		assertEquals("0", base24.comprimeNombrePDT("A" + PDT.substring(1)));
		assertEquals("0", base24.descomprimeNombrePDT("corto"));
		assertEquals("0", base24.descomprimeNombrePDT(base24.comprimeNombrePDT(PDT).substring(0, 44) + "Z"));
	}
}
