/*
 * Reads typed values from the prueba.properties classpath resource through Propiedades and checks
 * the messages for absent keys, bad numbers and a file that does not exist, all raised as
 * PropiedadesException.
 */
package pe.gob.sellarel.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

public class PropiedadesTest {

	/**
	 * JUnit creates a new instance for each test method, so the file is loaded again for each one.
	 */
	private final Propiedades p = new Propiedades(getClass(), "/prueba.properties");

	@Test
	public void lecturasTipadasPorDefectoArreglosYObjetos() {
		assertEquals("hola", p.leePropiedad("texto"));
		assertEquals("x", p.leePropiedad("falta", "x"));
		assertEquals(8, p.leePropiedadInt("entero"));
		assertEquals(5, p.leePropiedadInt("falta", 5));
		assertEquals(3000000000L, p.leePropiedadLong("largo"));
		assertTrue(p.leePropiedadBoolean("activo"));
		// The key texto exists, so its value hola decides the result and the default true is not
		// used.
		assertFalse(p.leePropiedadBoolean("texto", true));
		assertArrayEquals(new String[] { "a", "b" }, p.leePropiedadArray("lista"));
		assertArrayEquals(new int[] { 1, 2, 3 }, p.leePropiedadArrayInt("numeros"));
		// leeObjetos returns a map of maps built from the conexion entries: two groups, db1 among
		// them with a usuario value.
		Map conexiones = p.leeObjetos("conexion");
		assertEquals(2, conexiones.size());
		assertEquals("sa", ((Map) conexiones.get("db1")).get("usuario"));
	}

	@Test
	public void faltantesYFormatosIncorrectos() {
		assertError("/prueba.properties: no se encontro la propiedad 'falta'", new Runnable() {
			public void run() {
				p.leePropiedad("falta");
			}
		});
		assertError("/prueba.properties: formato incorrecto propiedad 'mal', valor='ocho' debe ser un numero entero", new Runnable() {
			public void run() {
				p.leePropiedadInt("mal", 1);
			}
		});
		// 3000000000 reads fine as a long above but is past the int range, so the int read must
		// fail with the same message as a non-number.
		assertError("/prueba.properties: formato incorrecto propiedad 'largo', valor='3000000000' debe ser un numero entero", new Runnable() {
			public void run() {
				p.leePropiedadInt("largo");
			}
		});
		assertError("error al leer archivo /no-existe.properties", new Runnable() {
			public void run() {
				new Propiedades(getClass(), "/no-existe.properties");
			}
		});
	}

	private static void assertError(String inicio, Runnable r) {
		try {
			r.run();
			fail();
		} catch (PropiedadesException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(inicio));
		}
	}
}
