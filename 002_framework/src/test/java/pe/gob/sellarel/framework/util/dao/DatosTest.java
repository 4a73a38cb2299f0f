/*
 * Covers data-access utilities against the in-memory database and JNDI prepared by Entorno. It
 * checks sequences read through a DataSource, a JNDI name and SequenceBean, and the session passed
 * to SequenceEnvServlet.procesa. It also covers PoolDAO names, storing, reading and linking binary
 * files with TArchBinDAO, and the download servlet for plain files, merged PDFs and error pages.
 * The last check is RoutingDataSource choosing a target from the key set on the current thread.
 * SEQ_PRUEBA is created once, so its value advances across every call in the class.
 */
package pe.gob.sellarel.framework.util.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import pe.gob.sellarel.framework.Entorno;
import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.dao.DAOException;
import pe.gob.sellarel.framework.spring.util.jdbc.datasource.lookup.DataSourceContextHolder;
import pe.gob.sellarel.framework.spring.util.jdbc.datasource.lookup.RoutingDataSource;
import pe.gob.sellarel.framework.util.bean.SequenceBean;
import pe.gob.sellarel.framework.util.bean.SequenceEnvServlet;
import pe.gob.sellarel.framework.util.io.DescargaArchivoServlet;
import pe.gob.sellarel.framework.util.io.bean.ArchivoFiscalizacionBean;
import pe.gob.sellarel.framework.util.io.dao.TArchBinDAO;

public class DatosTest {

	private static DataSource ds;

	@BeforeClass
	public static void contenedor() throws Exception {
		// JNDI is set up before the database, because later tests reach data sources by JNDI name.
		Entorno.jndi();
		ds = Entorno.baseDatos();
		Entorno.ejecutar(ds, "CREATE SEQUENCE SEQ_PRUEBA");
	}

	@Test
	public void secuenciasPorDataSourceYPorJndi() {
		SequenceDAO dao = new SequenceDAO();
		// The first value is the base, and each getSequence or getSecuencia call advances it by
		// one: +1 through JNDI, +2 through SequenceBean. getCurrentSequence then reads +2 without
		// advancing. The JNDI names with and without java:comp/env reach the same sequence.
		int siguiente = dao.getSequence(ds, "SEQ_PRUEBA");
		assertEquals(siguiente + 1, dao.getSequence("java:comp/env/jdbc/dcbdseq", "SEQ_PRUEBA"));
		assertEquals(siguiente + 2, new SequenceBean().getSecuencia("SEQ_PRUEBA"));
		assertEquals(siguiente + 2, dao.getCurrentSequence("jdbc/dcbdseq", "SEQ_PRUEBA"));
	}

	@Test
	public void secuenciaInexistenteEsDAOException() {
		try {
			// A missing sequence raises a SQLException, which reaches the caller wrapped in
			// DAOException.
			new SequenceDAO().getSequence(ds, "NO_EXISTE");
			fail();
		} catch (DAOException e) {
			assertTrue(e.getCause() instanceof java.sql.SQLException);
		}
	}

	@Test
	public void servletAtiendeEnProcesaConLaSesion() throws Exception {
		// A one-element array captures the session the anonymous subclass receives in procesa.
		final HttpSession[] recibida = new HttpSession[1];
		SequenceEnvServlet servlet = new SequenceEnvServlet() {
			public void procesa(HttpServletRequest request, HttpServletResponse response, HttpSession session) {
				recibida[0] = session;
			}
		};
		servlet.init(new MockServletConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/secuencia");
		servlet.service(request, new MockHttpServletResponse());
		// The session passed to procesa must be the very session the request holds after service.
		assertSame(request.getSession(false), recibida[0]);
	}

	@Test
	public void poolDAOLeeLaDependencia() {
		PoolDAO pool = new PoolDAO();
		// Dependency "0001" combined with GRABACION and SIRAT gives jdbc/siratGrabacion; combined
		// with CONSULTA and RFISCA it gives jdbc/rfiscaConsulta.
		assertEquals("jdbc/siratGrabacion", pool.getJNDIDependencia("0001", PoolDAO.GRABACION, PoolDAO.SIRAT));
		assertEquals("jdbc/rfiscaConsulta", pool.getJNDIDependencia("0001", PoolDAO.CONSULTA, PoolDAO.RFISCA));
	}

	@Test
	public void cargaYLecturaDeArchivosBinarios() throws Exception {
		File f = archivo("datos.txt", "contenido del archivo".getBytes());
		ArchivoFiscalizacionBean bean = new ArchivoFiscalizacionBean();
		// cargar returns the id of the new row. The second call stores from a stream and supplies
		// the name explicitly.
		int id = bean.cargar(f, 0, true, 0);
		int hijo = bean.cargar(new FileInputStream(f), "hijo.txt", 0, true, 0);

		TArchBinDAO dao = new TArchBinDAO("java:comp/env/jdbc/dxrfisca");
		Map datos = dao.findByPK(id);
		assertEquals("datos.txt", datos.get("des_nombre"));
		// arc_datos comes back as a File whose bytes match the stored content exactly.
		assertArrayEquals("contenido del archivo".getBytes(), Files.readAllBytes(((File) datos.get("arc_datos")).toPath()));
		Map info = dao.findByPKSoloInfo(hijo);
		// 21 is the byte length of "contenido del archivo": 9 + 1 + 3 + 1 + 7.
		assertEquals(new Integer(21), info.get("cnt_tamanho"));
		assertEquals("hijo.txt", info.get("des_nombre"));
		// An id with no row yields null.
		assertNull(dao.findByPK(-1));

		// asociar(child, parent) links hijo under id, so obtenerAsociados(id) returns exactly that
		// one child.
		dao.asociar(new Integer(hijo), new Integer(id));
		List asociados = dao.obtenerAsociados(new Integer(id));
		assertEquals(1, asociados.size());
		assertEquals(new Integer(hijo), ((Map) asociados.get(0)).get("num_id"));
	}

	@Test
	public void errorAlGrabarLlevaElMensajeAlUsuario() {
		TArchBinDAO dao = new TArchBinDAO(ds);
		Map datos = new HashMap();
		datos.put("num_id", new Integer(-5));
		// The first insert with id -5 succeeds. Repeating the same key fails, and the DAOException
		// message starts with the user-facing prefix.
		dao.insert(datos);
		try {
			dao.insert(datos);
			fail();
		} catch (DAOException e) {
			assertTrue(e.getMessage().startsWith("Ha ocurrido un error al intentar grabar la informacion : "));
		}
		try {
			// An Integer is neither a DataSource nor a name, so the constructor rejects it.
			new TArchBinDAO(new Integer(1));
			fail();
		} catch (DAOException e) {
			assertEquals("Datasource no valido", e.getMessage());
		}
	}

	@Test
	public void descargaSimple() throws Exception {
		int id = new ArchivoFiscalizacionBean().cargar(archivo("reporte.txt", "abc".getBytes()), 0, true, 0);
		// data0_num_id selects the file. The body is its raw content, and Content-Disposition
		// carries the stored file name.
		MockHttpServletResponse response = descargar(new String[] { "data0_num_id", String.valueOf(id) });
		assertEquals("abc", response.getContentAsString());
		assertTrue(((String) response.getHeader("Content-Disposition")).indexOf("reporte.txt") > 0);
	}

	@Test
	public void descargaDelPdfUnidoConSusAsociados() throws Exception {
		new File("/data0/tempo").mkdirs();
		ArchivoFiscalizacionBean bean = new ArchivoFiscalizacionBean();
		int raiz = bean.cargar(pdf("raiz.pdf"), 0, true, 0);
		// The last argument links hija.pdf under the root record. Downloading the root with
		// data0_sis_id and data0_sis_mo then yields one PDF of 2 pages, one per stored file.
		bean.cargar(pdf("hija.pdf"), 0, true, raiz);
		MockHttpServletResponse response = descargar(new String[] { "data0_num_id", String.valueOf(raiz),
			"data0_sis_id", "1000", "data0_sis_mo", "1" });
		assertEquals(2, new PdfReader(response.getContentAsByteArray()).getNumberOfPages());
	}

	@Test
	public void sinIdONoUbicadoMuestraElMensaje() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = servlet(request);
		// With no id, the servlet forwards to /PagM.jsp and leaves a MensajeBean with the error
		// text under "beanM".
		assertEquals("/PagM.jsp", response.getForwardedUrl());
		assertEquals("No se ha indicado el ID del archivo a descargar", ((MensajeBean) request.getAttribute("beanM")).getMensajeerror());

		request = new MockHttpServletRequest();
		// An id that was never stored goes to the same page with the error flag set.
		request.addParameter("data0_num_id", "999999");
		response = servlet(request);
		assertEquals("/PagM.jsp", response.getForwardedUrl());
		assertTrue(((MensajeBean) request.getAttribute("beanM")).isError());
	}

	@Test
	public void routingDataSourceEligePorLaLlaveDelHilo() throws Exception {
		Map destinos = new HashMap();
		// Each target is an in-memory H2 database with its own name, so the connection's URL shows
		// which one was chosen.
		destinos.put("a", h2("ruta_a"));
		destinos.put("b", h2("ruta_b"));
		RoutingDataSource routing = new RoutingDataSource();
		routing.setTargetDataSources(destinos);
		routing.afterPropertiesSet();
		// The key set on this thread decides which target the next getConnection uses.
		DataSourceContextHolder.setKeyDataSource("b");
		assertTrue(routing.getConnection().getMetaData().getURL().indexOf("ruta_b") > 0);
		DataSourceContextHolder.setKeyDataSource("a");
		assertTrue(routing.getConnection().getMetaData().getURL().indexOf("ruta_a") > 0);
	}

	private static DataSource h2(String nombre) {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:" + nombre);
		return h2;
	}

	/**
	 * Parameters come as name, value pairs at even and odd positions. A null forward means the
	 * servlet wrote a file rather than sending the user to the message page.
	 */
	private MockHttpServletResponse descargar(String[] parametros) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		MockHttpServletResponse response = servlet(request);
		assertNull(response.getForwardedUrl());
		return response;
	}

	/**
	 * Each request gets a new servlet, initialised with a mock config before service is called.
	 */
	private MockHttpServletResponse servlet(MockHttpServletRequest request) throws ServletException, IOException {
		DescargaArchivoServlet servlet = new DescargaArchivoServlet();
		servlet.init(new MockServletConfig());
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	/**
	 * Each file gets its own temporary directory, so it can keep the exact name the tests later
	 * expect back.
	 */
	private static File archivo(String nombre, byte[] contenido) throws IOException {
		File f = new File(Files.createTempDirectory("datos").toFile(), nombre);
		Files.write(f.toPath(), contenido);
		return f;
	}

	/**
	 * Builds a one-page PDF whose only text is its own file name.
	 */
	private static File pdf(String nombre) throws Exception {
		File f = new File(Files.createTempDirectory("pdf").toFile(), nombre);
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(f));
		doc.open();
		doc.add(new Paragraph(nombre));
		doc.close();
		return f;
	}
}
