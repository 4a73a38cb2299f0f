/*
 * Runs the iBatis DAOs against the H2 database shared through Entorno: class setup creates a table
 * and two sequences there, builds one SqlMapClient from the classpath config, and both tests use
 * that client.
 */
package pe.gob.sellarel.framework.spring.util.dao.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;

import pe.gob.sellarel.framework.Entorno;

import com.ibatis.sqlmap.client.SqlMapClient;

public class SqlMapTest {

	private static DataSource ds;
	private static SqlMapClient cliente;

	@BeforeClass
	public static void sqlMap() throws Exception {
		// Entorno caches one H2 data source, and DB_CLOSE_DELAY=-1 keeps the in-memory database
		// alive between connections, so these objects persist once created.
		ds = Entorno.baseDatos();
		Entorno.ejecutar(ds, "CREATE TABLE contribuyente (ruc VARCHAR(11) PRIMARY KEY, nombre VARCHAR(60))");
		Entorno.ejecutar(ds, "CREATE SEQUENCE SEQ_IBATIS START WITH 7");
		Entorno.ejecutar(ds, "CREATE SEQUENCE SEQ_OTRA");
		SqlMapClientFactoryBean fabrica = new SqlMapClientFactoryBean();
		fabrica.setConfigLocation(new ClassPathResource("ibatis/SqlMapConfig.xml"));
		fabrica.setDataSource(ds);
		// Outside a Spring context the factory bean is initialized by hand before getObject can
		// hand out the client.
		fabrica.afterPropertiesSet();
		cliente = (SqlMapClient) fabrica.getObject();
	}

	@Test
	public void operacionesPorElNombreDelBean() {
		SqlMapAbstractDAO dao = new SqlMapAbstractDAO();
		dao.setSqlMapClient(cliente);
		dao.setBean(new ContribuyenteBean());
		dao.insert(new ContribuyenteBean("20100000001", "EMPRESA"));
		Map parametros = new HashMap();
		// The empty parameter map is passed to update, select and delete; each write must report
		// the one row inserted above.
		assertEquals(1, dao.update(new ContribuyenteBean("20100000001", "EMPRESA SAC"), parametros));
		List lista = dao.select(parametros);
		assertEquals("EMPRESA SAC", ((ContribuyenteBean) lista.get(0)).getNombre());
		assertEquals(1, dao.delete(parametros));
		assertEquals(0, dao.select(parametros).size());
		try {
			// With the bean set to ContribuyenteBean, another type must be rejected with an
			// IllegalArgumentException naming its class.
			dao.insert("otro tipo");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Bean [class java.lang.String] no soportado", e.getMessage());
		}
	}

	@Test
	public void siguienteValorDeSecuencia() {
		SqlMapSequenceDAO dao = new SqlMapSequenceDAO();
		dao.setSqlMapClient(cliente);
		dao.afterPropertiesSet();
		// SEQ_IBATIS starts with 7, so two calls give 7 then 8; SEQ_OTRA has no START WITH and
		// gives 1.
		assertEquals(new Long(7), dao.getNextSequence("SEQ_IBATIS"));
		assertEquals(new Long(8), dao.getNextSequence("SEQ_IBATIS"));
		assertEquals(new Long(1), dao.getNextSequence("SEQ_OTRA"));
	}
}
