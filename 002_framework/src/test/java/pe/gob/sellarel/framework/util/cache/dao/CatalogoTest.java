/*
 * Exercises ParamDAO catalogs read from table t_param, plus the lower CacheDAO and the JCS cache.
 * Class setup inserts three DEP rows and one MON row, then loads DEP once into the named catalog
 * "DPTOS". Later tests read that catalog through fresh ParamDAO objects by name, by code and in
 * several orders. Other tests cover loads without the cache, loads by SQL sentence, rejected
 * structure types, reload after expiry, refresh of expired CacheDAO entries, and the key lock
 * after a failed lookup.
 */
package pe.gob.sellarel.framework.util.cache.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;
import pe.gob.sellarel.framework.core.bean.ParamBean;
import pe.gob.sellarel.framework.core.dao.DAOException;
import pe.gob.sellarel.framework.util.cache.factory.CacheFactory;
import pe.gob.sellarel.framework.util.cache.interfaz.BeanRefresh;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;
import pe.gob.sellarel.framework.util.cache.interfaz.RefreshException;

public class CatalogoTest {

	private static final String[] DEP = { "DEP" };
	/**
	 * Shared by every test and set once in class setup, so rows inserted by one test are visible
	 * to the others.
	 */
	private static DataSource ds;

	@BeforeClass
	public static void datos() throws Exception {
		ds = Entorno.baseDatos();
		Entorno.ejecutar(ds, "INSERT INTO t_param VALUES ('DEP','15','LIMA','B','X'),"
			+ "('DEP','04','AREQUIPA','C','Y'),('DEP','08','CUSCO','A','Z'),('MON','01','SOLES','S','PEN')");
		// The catalog outlives this DAO object: the tests below read "DPTOS" through new ParamDAO
		// instances.
		new ParamDAO().cargar(DEP, ds, "DPTOS", ParamDAO.TIPO1);
	}

	@Test
	public void catalogoPorCodigosBuscadoPorNombreYPorCodigo() {
		ParamDAO dao = new ParamDAO();
		// The default list is ordered by code: 04, 08, 15.
		assertEquals("[04, 08, 15]", codigos((List) dao.buscar("DPTOS")));
		assertEquals("LIMA", dao.buscar("DPTOS", "15").getDescripcion().trim());
		assertNull(dao.buscar("DPTOS", "99"));
		// An unknown catalog name yields null, not an exception, both for a code lookup and for
		// the whole list.
		assertNull(dao.buscar("NO_CARGADO", "15"));
		assertNull(dao.buscar("NO_CARGADO"));
	}

	@Test
	public void ordenDeLaLista() {
		ParamDAO dao = new ParamDAO();
		// The suffix after "|" picks the ordering column. |2 orders by code. |3 orders by the
		// fourth inserted value: A, B, C gives 08, 15, 04. |4 orders by the fifth: X, Y, Z gives
		// 15, 04, 08.
		assertEquals("[04, 08, 15]", codigos((List) dao.buscar("DPTOS|2")));
		assertEquals("[08, 15, 04]", codigos((List) dao.buscar("DPTOS|3")));
		assertEquals("[15, 04, 08]", codigos((List) dao.buscar("DPTOS|4")));
	}

	@Test
	public void cargaSinCacheYBusquedaDirecta() {
		ParamDAO dao = new ParamDAO();
		// Two parameter groups merge into one TreeMap keyed by code, so MON's 01 sorts ahead of
		// DEP's 04, 08 and 15.
		TreeMap mapa = (TreeMap) dao.cargarNoCache(new String[] { "DEP", "MON" }, ds, ParamDAO.TIPO1, ParamDAO.TREE);
		assertEquals("[01, 04, 08, 15]", mapa.keySet().toString());
		TreeMap porSql = (TreeMap) dao.cargarNoCache("SELECT cod_param, des_param FROM t_param WHERE num_param = 'MON'", ds, ParamDAO.TREE);
		assertEquals("SOLES", ((ParamBean) porSql.get("01")).getDescripcion().trim());
		// This buscar overload queries by group array and data source directly, with no named
		// catalog involved.
		assertEquals("CUSCO", ((ParamBean) dao.buscar(DEP, ds, ParamDAO.TIPO1, "08")).getDescripcion().trim());
		assertNull(dao.buscar(DEP, ds, ParamDAO.TIPO1, "99"));
	}

	@Test
	public void catalogoPorSentencia() {
		ParamDAO dao = new ParamDAO();
		dao.cargar("SELECT cod_param, des_param FROM t_param WHERE num_param = 'DEP'", ds, "DEP_SQL");
		assertEquals("[04, 08, 15]", codigos((List) dao.buscar("DEP_SQL", ParamDAO.SQLSTC)));
	}

	@Test
	public void tiposNoPermitidos() {
		ParamDAO dao = new ParamDAO();
		try {
			// SQLSTC is a structure for catalogs loaded from a sentence, so pairing it with a
			// parameter array is refused.
			dao.cargar(DEP, ds, "X", ParamDAO.SQLSTC);
			fail();
		} catch (ParamException e) {
			assertEquals("El tipo de estructura enviado no es compatible para este tipo de cache", e.getMessage());
		}
		try {
			dao.cargar(DEP, ds, "X", ParamDAO.TIPO2);
			fail();
		} catch (ParamException e) {
			// indexOf > 0 requires "TIPO2_class" to appear somewhere after the start of the
			// message.
			assertTrue(e.getMessage().indexOf("TIPO2_class") > 0);
		}
	}

	@Test
	public void catalogoVencidoSeRecargaDeLaTabla() throws Exception {
		ParamDAO dao = new ParamDAO();
		// MONEDAS is cached before row 02 exists. The 1100 ms wait outlasts the catalog's
		// lifetime, so the next buscar reloads from the table and sees both codes.
		dao.cargar(new String[] { "MON" }, ds, "MONEDAS", ParamDAO.TIPO1);
		Entorno.ejecutar(ds, "INSERT INTO t_param VALUES ('MON','02','DOLARES','D','USD')");
		Thread.sleep(1100);
		assertEquals("[01, 02]", codigos((List) dao.buscar("MONEDAS")));
	}

	@Test
	public void cacheDAOGuardaYRefrescaLoVencido() throws Exception {
		// A one-element array lets the anonymous BeanRefresh count its calls, since a captured
		// local must be final.
		final int[] refrescos = new int[1];
		BeanRefresh bean = new BeanRefresh() {
			public void refresh() {
				refrescos[0]++;
			}
		};
		CacheDAO dao = new CacheDAO();
		// The first cargar returns null because nothing was stored yet; the second returns the
		// existing bean and leaves it in place instead of "otro".
		assertNull(dao.cargar("espacio", "bean", bean));
		assertSame(bean, dao.cargar("espacio", "bean", "otro"));
		assertSame(bean, dao.buscar("espacio", "bean"));
		assertEquals(0, refrescos[0]);
		Thread.sleep(1100);
		// After expiry, buscar refreshes the stored bean exactly once and still returns the same
		// object.
		assertSame(bean, dao.buscar("espacio", "bean"));
		assertEquals(1, refrescos[0]);
		try {
			// A key that was never stored surfaces as a DAOException whose cause is a
			// RefreshException.
			dao.buscar("espacio", "ausente");
			fail();
		} catch (DAOException e) {
			assertTrue(e.getCause() instanceof RefreshException);
		}
		// la busqueda fallida no deja la llave bloqueada para otro hilo
		final CacheDAO otro = new CacheDAO();
		// The load runs on another thread with a 10 second limit. If the failed lookup had left
		// "ausente" locked, get would throw TimeoutException instead of hanging the suite.
		FutureTask carga = new FutureTask(new Callable() {
			public Object call() {
				return otro.cargar("espacio", "ausente", "valor");
			}
		});
		new Thread(carga).start();
		assertNull(carga.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void jcsGuardaPorRegion() throws Exception {
		// A JCS cache for region "WS.Param" returns stored values; a missing key throws
		// RefreshException carrying null content.
		Cache cache = CacheFactory.getCache(CacheFactory.JCS, "WS.Param");
		cache.put("clave", "valor", "WS.Param");
		assertEquals("valor", cache.get("clave"));
		try {
			cache.get("ausente");
			fail();
		} catch (RefreshException e) {
			assertNull(e.getCacheContent());
		}
	}

	/**
	 * Reduces a list of ParamBean to its codes in list order, e.g. "[04, 08, 15]".
	 */
	private static String codigos(List lista) {
		List codigos = new ArrayList();
		for (int i = 0; i < lista.size(); i++) {
			codigos.add(((ParamBean) lista.get(i)).getCodigo());
		}
		return codigos.toString();
	}
}
