/*
 * Exercises three utilities with no container: SojoUtil JSON conversion of a map and of a filtered
 * bean, ExceptionUtil messages by HTTP code and stack-trace rendering, and how
 * BusinessValidationException gathers validation errors.
 */
package pe.gob.sellarel.framework.spring.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.sojo.core.filter.ClassPropertyFilter;
import net.sf.sojo.core.filter.ClassPropertyFilterHandlerImpl;

import org.junit.Test;

import pe.gob.sellarel.framework.spring.util.dao.ibatis.ContribuyenteBean;
import pe.gob.sellarel.framework.spring.util.exception.BusinessValidationException;
import pe.gob.sellarel.framework.spring.util.exception.ExceptionUtil;

public class SpringUtilTest {

	@Test
	public void jsonIdaYVueltaYConFiltro() {
		Map m = new HashMap();
		m.put("ruc", "20100000001");
		assertEquals(m, SojoUtil.fromJson(SojoUtil.toJson(m)));
		// The filter names nombre for ContribuyenteBean, so the JSON must leave that property out
		// and keep ruc; indexOf > 0 also requires ruc not to be the first character.
		ContribuyenteBean bean = new ContribuyenteBean("20100000001", "EMPRESA");
		String json = SojoUtil.toJson(bean, new ClassPropertyFilterHandlerImpl(
			new ClassPropertyFilter(ContribuyenteBean.class, new String[] { "nombre" })));
		assertTrue(json, json.indexOf("EMPRESA") < 0 && json.indexOf("20100000001") > 0);
	}

	@Test
	public void mensajesYTrazasDeError() {
		assertEquals("No se encontro el recurso /x", ExceptionUtil.getMensajeError("404", "/x"));
		assertEquals("---- No existe un mensaje asociado a este codigo de Error ----", ExceptionUtil.getMensajeError("999", "/x"));
		Exception e = new RuntimeException("afuera", new IllegalStateException("adentro"));
		String corta = ExceptionUtil.getShortStackTraceAsString(e);
		// After the header line, a newline and a space, the short trace must begin with a frame
		// from this test class.
		assertTrue(corta.startsWith("java.lang.RuntimeException: afuera\n pe.gob.sellarel.framework.spring.util.conversion.SpringUtilTest"));
		assertTrue(corta.indexOf("adentro") > 0);
		assertTrue(corta.split("\n").length < ExceptionUtil.getStackTraceAsString(e).split("\n").length);

		BusinessValidationException b = new BusinessValidationException(Collections.singletonMap("ruc", "invalido"));
		// addError returns the whole gathered list, so the constructor's map plus this one make
		// two entries, and that list equals the getter's result.
		List errores = b.addError(Collections.singletonMap("nombre", "vacio"));
		assertEquals(2, b.getErroresDeValidacion().size());
		assertEquals(errores, b.getErroresDeValidacion());
	}
}
