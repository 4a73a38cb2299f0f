/*
 * Runs four framework utilities in turn and prints their results. A 70-digit PDT name is
 * compressed with Base24 and expanded back. A salted password hash is checked by recomputing it
 * with the salt read from the hash. An electronic mailbox message is validated before and after a
 * second RUC is added, and SQLParser builds a WHERE fragment from a filter map.
 */
package pe.gob.sellarel.ejemplo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pe.gob.sellarel.framework.security.Base24;
import pe.gob.sellarel.framework.security.HashPass;
import pe.gob.sellarel.framework.util.buzon.BuzonElectronico;
import pe.gob.sellarel.framework.util.buzon.BuzonElectronicoException;
import pe.gob.sellarel.framework.util.dao.SQLParser;

/**
 * Ejemplo corto del framework: nombre PDT en Base24, clave con sal, mensaje del buzon electronico y
 * fragmento WHERE de SQLParser.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		String pdt = "1234567890123456789012345678901234567890123456789012345101010101010101";
		String comprimido = Base24.getInstance().comprimeNombrePDT(pdt);
		System.out.println("PDT comprimido: " + comprimido);
		System.out.println("PDT recuperado: " + Base24.getInstance().descomprimeNombrePDT(comprimido).equals(pdt));

		HashPass hp = new HashPass();
		String hash = hp.passWord("clave", hp.getSaltString());
		System.out.println("Clave con sal: " + hash);
		// getSaltString(hash) takes the salt back out of the stored hash, so hashing the same
		// clave with it must reproduce the hash.
		System.out.println("Clave verificada: " + hash.equals(hp.passWord("clave", hp.getSaltString(hash))));

		BuzonElectronico buzon = new BuzonElectronico();
		buzon.setUsuarioEmisor("USUARIO1");
		buzon.setAsunto("Notificacion");
		buzon.addRuc("12345678903");
		System.out.println("Mensaje valido: " + buzon.esValido() + " (" + buzon.getMensajeValidacion(0) + ")");
		buzon.addRuc("12345678900");
		try {
			// After the second RUC is added, validation throws, and the catch prints the exception
			// message.
			buzon.validarBuzonElectronico();
		} catch (BuzonElectronicoException e) {
			System.out.println("Mensaje valido: " + buzon.esValido() + " (codigo 11: " + e.getMessage() + ")");
		}

		Map filtro = new LinkedHashMap();
		filtro.put("num_ruc", "20100000001");
		// The key prefixed with # carries two values; SQLParser turns the map into conditions for
		// the listed columns and collects the bound values in valores, which the last line prints.
		filtro.put("#fec_alt", new Object[] { "2026-01-01", "2026-12-31" });
		List valores = new ArrayList();
		String where = new SQLParser(new String[] { "num_ruc", "fec_alt" }).parser(filtro, valores);
		System.out.println("WHERE 1=1" + where + " " + valores);
	}
}
