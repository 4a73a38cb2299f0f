/*
 * Checks SQLParser, which turns a map of field filters into a fragment of " AND ..." terms with ?
 * placeholders. The bound values are appended to a list in the same order as the placeholders.
 * Only fields named in the constructor array are used, and a prefix on the key chooses the
 * operator.
 */
package pe.gob.sellarel.framework.util.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import pe.gob.sellarel.framework.SalidaEstandar;

public class SQLParserTest {

	private static final String[] CAMPOS = { "num_ruc", "ind_est", "num_pro", "num_res" };

	@Test
	public void fragmentoWhereConSusValoresEnOrden() {
		Map m = new LinkedHashMap();
		m.put("num_ruc", "20100000001");
		// A plain key with an array value becomes IN. The prefixes map as follows: ">=" becomes a
		// comparison, "#" a BETWEEN taking two values, "!" a NOT IN, and "%" a LIKE.
		m.put("ind_est", new Object[] { "01", "03" });
		m.put(">=num_res", "5");
		m.put("#num_pro", new Object[] { "1", "9" });
		m.put("!ind_est", new Object[] { "02" });
		m.put("%num_pro", "A%");
		List valores = new ArrayList();
		assertEquals(" AND num_ruc =? AND ind_est IN ? AND num_res>=? AND num_pro BETWEEN ? AND ?"
			+ " AND ind_est NOT IN ? AND num_pro LIKE ?", new SQLParser(CAMPOS).parser(m, valores));
		// IN and NOT IN keep their array as one value, while BETWEEN spreads its two bounds into
		// two entries.
		assertEquals("[20100000001, [01, 03], 5, 1, 9, [02], A%]", Arrays.deepToString(valores.toArray()));
	}

	@Test
	public void camposNoHabilitadosSeOmiten() {
		Map m = new LinkedHashMap();
		m.put("num_ruc", "1");
		// fec_baja and cod_usuario are not in CAMPOS, so they add no term and no value.
		m.put(">fec_baja", "2");
		m.put("cod_usuario", "3");
		List valores = new ArrayList();
		assertEquals(" AND num_ruc =?", new SQLParser(CAMPOS).parser(m, valores));
		assertEquals(1, valores.size());
	}

	@Test
	public void mainImprimeElFragmento() {
		String salida = SalidaEstandar.de(new Runnable() {
			public void run() {
				SQLParser.main(new String[0]);
			}
		});
		// el fragmento seguido del numero de valores: uno por cada ?
		assertTrue(salida, salida.trim().endsWith("?15"));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
		// count of "?" characters.
		assertEquals(15, salida.split("\\?", -1).length - 1);
	}
}
