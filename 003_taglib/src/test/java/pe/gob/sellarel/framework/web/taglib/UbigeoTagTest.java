/*
 * Renders the ubigeo tags against cached catalogues and compares the HTML they write. Before the
 * tests, an in-memory H2 database in Oracle mode is built from framework.sql and filled with
 * department, province and district rows. ParamDAO then loads each parameter number into a named
 * cache, and the tags read those caches by name. The helper pagina runs doStartTag on a mock page
 * context, requires SKIP_BODY, and returns what was written to the response.
 */
package pe.gob.sellarel.framework.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import pe.gob.sellarel.framework.util.cache.dao.ParamDAO;

public class UbigeoTagTest {

	@BeforeClass
	public static void catalogos() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// the later loads through ds still see the tables.
		ds.setURL("jdbc:h2:mem:ubigeo;MODE=Oracle;DB_CLOSE_DELAY=-1");
		Connection con = ds.getConnection();
		con.createStatement().execute("RUNSCRIPT FROM 'classpath:sql/framework.sql'");
		// Parameter 030 holds departments (15, 04), 031 holds provinces (1501) and 001 holds
		// districts (150103), matching the 2-, 4- and 6-digit codes the tags build.
		con.createStatement().execute("INSERT INTO t_param VALUES ('030','15','LIMA',null,null),('030','04','AREQUIPA',null,null),"
			+ "('031','1501','LIMA',null,null),('001','150103','ATE',null,null)");
		con.close();
		ParamDAO dao = new ParamDAO();
		dao.cargar(new String[] { "030" }, ds, "recaudaprm030", ParamDAO.TIPO1);
		dao.cargar(new String[] { "031" }, ds, "recaudaprm031", ParamDAO.TIPO1);
		dao.cargar(new String[] { "001" }, ds, "recaudaprm001", ParamDAO.TIPO1);
		// A second department cache built from a query; the test that sets id_dptos reads it.
		dao.cargar("SELECT cod_param, des_param FROM t_param WHERE num_param = '030'", ds, "dptos_sql");
	}

	@Test
	public void selectoresConElValorPreseleccionado() throws Exception {
		UbigeoTag tag = new UbigeoTag();
		// The value is split into department 15, province 01 and district 03; the hidden coddist
		// field joins them into 150103, and LIMA is marked selected.
		tag.setValue("15,01,03");
		String html = pagina(tag);
		assertTrue(html.indexOf("<input type='hidden' name='coddist' value='150103'>") >= 0);
		assertTrue(html.indexOf("<option value='04'>AREQUIPA</option><option value='15' selected >LIMA</option>") > 0);
		assertTrue(html.indexOf("</select></td></tr><tr class='bg'><td class='bgn' align='left'><strong>Provincia") > 0);

		tag = new UbigeoTag();
		tag.setType("0");
		tag.setId_dptos("dptos_sql");
		tag.setOrientacion("horizontal");
		// The postfix is appended to field ids and names, giving dpto2; the horizontal layout
		// keeps Provincia in the same table row.
		tag.setPostfijo("2");
		html = pagina(tag);
		assertTrue(html.indexOf("<select id='dpto2' class='bg' name='dpto2'") > 0);
		assertTrue(html.indexOf("<option value='15'>LIMA</option>") > 0);
		assertTrue(html.indexOf("</select></td><td class='bgn' align='left'><strong>Provincia") > 0);
	}

	@Test
	public void descripcionesDelUbigeo() throws Exception {
		UbigeoViewTag tag = new UbigeoViewTag();
		tag.setValue("150103");
		assertEquals("<fieldset><legend>Ubigeo</legend><p>15 - LIMA / 1501 - LIMA / 150103 - ATE</p></fieldset>", pagina(tag));

		tag = new UbigeoViewTag();
		// Codes missing from the caches render as NO DEFINIDO: 99 as a department and 9901 as a
		// province.
		tag.setValue("9901");
		tag.setFormato("cabecera");
		tag.setOrientacion("horizontal");
		String html = pagina(tag);
		assertTrue(html.indexOf("<td>99 - NO DEFINIDO</td><td class=\"bgn\">Provincia</td><td>:</td><td>9901 - NO DEFINIDO</td></tr></tr></table>") > 0);
	}

	@Test
	public void errorDelTagEsJspException() throws Exception {
		UbigeoTag tag = new UbigeoTag();
		tag.setType("uno");
		try {
			pagina(tag);
			fail();
		} catch (JspException e) {
			// A non-numeric type makes the tag's number parse fail, and the tag rethrows it as a
			// JspException carrying the NumberFormatException message.
			assertEquals("For input string: \"uno\"", e.getMessage());
		}
	}

	private static String pagina(TagSupport tag) throws Exception {
		MockPageContext pagina = new MockPageContext();
		tag.setPageContext(pagina);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		// Flushing moves the page writer's buffered output into the mock response before it is
		// read.
		pagina.getOut().flush();
		return ((MockHttpServletResponse) pagina.getResponse()).getContentAsString();
	}
}
