/*
 * Checks map-to-bean conversion in both Bean classes, and Ordenamiento sorting lists of maps. Map
 * keys with no matching property are ignored, so the map without them equals the map read back. A
 * sort key may be followed by " 0" for descending or " 1" for ascending, and an array of keys
 * sorts by each in turn. Null values come first ascending. One test sorts from two threads at
 * once.
 */
package pe.gob.sellarel.framework.util.lang;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

import pe.gob.sellarel.framework.spring.util.dao.ibatis.ContribuyenteBean;

public class LangTest {

	@Test
	public void beanDesdeYHaciaMapa() throws Exception {
		Map m = new HashMap();
		m.put("ruc", "20100000001");
		m.put("nombre", "EMPRESA");
		m.put("otro", new Integer(1));
		// "otro" has no property in ContribuyenteBean and is skipped rather than causing an error.
		ContribuyenteBean bean = (ContribuyenteBean) Bean.convertFromMap(m, new ContribuyenteBean());
		assertEquals("EMPRESA", bean.getNombre());
		m.remove("otro");
		// convertToMap yields exactly ruc and nombre, which is why "otro" is removed before
		// comparing.
		assertEquals(m, Bean.convertToMap(bean));
		// The spring.util.lang Bean must give the same round trip.
		bean = (ContribuyenteBean) pe.gob.sellarel.framework.spring.util.lang.Bean.convertFromMap(m, new ContribuyenteBean());
		assertEquals("20100000001", bean.getRuc());
		assertEquals(m, pe.gob.sellarel.framework.spring.util.lang.Bean.convertToMap(bean));
	}

	@Test
	public void ordenPorUnaYVariasLlaves() {
		List lista = new ArrayList();
		lista.add(fila("B", "ana", new Integer(3)));
		lista.add(fila("A", "beto", null));
		lista.add(fila("B", "carla", new Integer(1)));
		lista.add(fila("A", "dora", new Integer(2)));
		Ordenamiento.sort(lista, "edad");
		// Ascending by edad: beto (null) 1st, then carla 1, dora 2, ana 3.
		assertEquals("[beto, carla, dora, ana]", nombres(lista));
		Ordenamiento.sort(lista, "edad 0");
		// Descending: ana 3, dora 2, carla 1, then beto's null last.
		assertEquals("[ana, dora, carla, beto]", nombres(lista));
		Ordenamiento.sort(lista, new String[] { "area", "nombre 0" });
		// Area A (beto, dora) comes before B, each area sorted by nombre descending: dora, beto,
		// then carla, ana.
		assertEquals("[dora, beto, carla, ana]", nombres(lista));
		// los Long se ordenan por su valor, no como texto
		((Map) lista.get(0)).put("monto", new Long(10));
		((Map) lista.get(1)).put("monto", new Long(9));
		Ordenamiento.sort(lista, "monto 1");
		// Carla and ana have no monto and come first, then 9 before 10; ordered as text, "10"
		// would come before "9".
		assertEquals("[carla, ana, beto, dora]", nombres(lista));
	}

	@Test
	public void ordenamientosSimultaneos() throws Exception {
		// Each thread sorts only its own list with its own key, so an exception or a misordered
		// pair can only come from the two sorts running together.
		final String[] llaves = { "edad", "area 0" };
		final List errores = Collections.synchronizedList(new ArrayList());
		Thread[] hilos = new Thread[2];
		for (int h = 0; h < hilos.length; h++) {
			final String llave = llaves[h];
			hilos[h] = new Thread() {
				public void run() {
					Random azar = new Random();
					List lista = new ArrayList();
					for (int i = 0; i < 2000; i++) {
						// 2000 rows with random area and edad values from 0 to 999.
						lista.add(fila(String.valueOf(azar.nextInt(1000)), "n", new Integer(azar.nextInt(1000))));
					}
					// Each thread runs up to 30 shuffled rounds, stopping early once either thread
					// has logged an error.
					for (int vuelta = 0; vuelta < 30 && errores.isEmpty(); vuelta++) {
						Collections.shuffle(lista);
						try {
							Ordenamiento.sort(lista, llave);
						} catch (RuntimeException e) {
							errores.add(e.toString());
						}
						for (int i = 1; i < lista.size(); i++) {
							Comparable a = (Comparable) ((Map) lista.get(i - 1)).get(llave.split(" ")[0]);
							Comparable b = (Comparable) ((Map) lista.get(i)).get(llave.split(" ")[0]);
							// " 0" means descending, so no neighbour may increase; otherwise no
							// neighbour may decrease.
							if (llave.endsWith(" 0") ? a.compareTo(b) < 0 : a.compareTo(b) > 0) {
								errores.add(llave + " fuera de orden");
								break;
							}
						}
					}
				}
			};
			hilos[h].start();
		}
		for (int h = 0; h < hilos.length; h++) {
			hilos[h].join();
		}
		// The synchronized list collects reports from both threads; empty means no exception and
		// every round in order.
		assertEquals("[]", errores.toString());
	}

	private static Map fila(String area, String nombre, Integer edad) {
		Map m = new HashMap();
		m.put("area", area);
		m.put("nombre", nombre);
		m.put("edad", edad);
		return m;
	}

	private static String nombres(List lista) {
		List nombres = new ArrayList();
		for (int i = 0; i < lista.size(); i++) {
			nombres.add(((Map) lista.get(i)).get("nombre"));
		}
		return nombres.toString();
	}
}
