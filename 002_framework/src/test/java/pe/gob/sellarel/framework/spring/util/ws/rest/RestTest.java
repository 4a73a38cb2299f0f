/*
 * Builds a Spring MVC context from the Web configuration, which registers a test controller and
 * BasicExceptionHandlerController, and drives it through MockMvc to check that each failure
 * becomes JSON with the status as cod plus a message, business errors under errors. A second test
 * checks how RequestParamParser renames request parameters and what its main prints.
 */
package pe.gob.sellarel.framework.spring.util.ws.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.mvc.multiaction.NoSuchRequestHandlingMethodException;

import pe.gob.sellarel.framework.SalidaEstandar;
import pe.gob.sellarel.framework.spring.util.exception.BusinessValidationException;

import com.fasterxml.jackson.databind.ObjectMapper;

public class RestTest {

	private static MockMvc mvc;

	@Controller
	public static class Servicio {
		@RequestMapping(value = "/numero", method = RequestMethod.GET)
		@ResponseBody
		public Map numero(@RequestParam("n") int n) {
			return Collections.singletonMap("n", new Integer(n));
		}

		@RequestMapping(value = "/datos", method = RequestMethod.POST)
		@ResponseBody
		public Map datos(@RequestBody Map datos) {
			return datos;
		}

		/**
		 * Throwing NoSuchRequestHandlingMethodException from a mapped handler reaches the
		 * not-found path with a request that does match a mapping.
		 */
		@RequestMapping("/ausente")
		public void ausente(HttpServletRequest request) throws Exception {
			throw new NoSuchRequestHandlingMethodException(request);
		}

		@RequestMapping("/negocio")
		public void negocio() throws Exception {
			// The map given to the exception is expected back as the first entry of the errors
			// array in the JSON reply.
			throw new BusinessValidationException(Collections.singletonMap("ruc", "RUC no valido"));
		}

		@RequestMapping("/falla")
		public void falla() {
			throw new IllegalStateException("falla");
		}
	}

	@Configuration
	@EnableWebMvc
	public static class Web {
		@Bean
		public Servicio servicio() {
			return new Servicio();
		}

		@Bean
		public BasicExceptionHandlerController manejador() {
			return new BasicExceptionHandlerController();
		}
	}

	@BeforeClass
	public static void dispatcher() {
		AnnotationConfigWebApplicationContext ctx = new AnnotationConfigWebApplicationContext();
		ctx.register(Web.class);
		ctx.setServletContext(new MockServletContext());
		// A web application context needs a servlet context set before refresh; MockServletContext
		// gives one without a server.
		ctx.refresh();
		mvc = MockMvcBuilders.webAppContextSetup(ctx).build();
	}

	@Test
	public void excepcionesComoRespuestaJson() throws Exception {
		assertRespuesta(get("/numero").param("n", "5"), 200, null, null);
		// The text cinco cannot bind to the int parameter, so 400 is expected.
		assertRespuesta(get("/numero").param("n", "cinco"), 400, "Bad Request - La solicitud no es valida", null);
		assertRespuesta(get("/ausente"), 404, "Not Found - No se encontro el recurso /ausente", null);
		// /numero maps GET only, so POST gives 405; the 406 case asks for PNG, which the map
		// cannot be written as, and the 415 case sends text/plain to a handler reading a JSON map.
		assertRespuesta(post("/numero").param("n", "5"), 405, "Method Not Allowed - El metodo HTTP no esta permitido para este recurso", null);
		assertRespuesta(get("/numero").param("n", "5").accept(MediaType.IMAGE_PNG), 406, null, null);
		assertRespuesta(post("/datos").contentType(MediaType.TEXT_PLAIN).content("x"), 415, null, null);
		assertRespuesta(get("/negocio"), 422, "Unprocessable Entity - La solicitud no cumple las validaciones del negocio", "RUC no valido");
		assertRespuesta(get("/falla"), 500, "Internal Server Error - Error interno del servidor", null);
	}

	@Test
	public void parametrosDeLaPeticion() {
		Map p = new HashMap();
		p.put("f", "a,b");
		p.put("per_page", "10");
		p.put("s", "nombre");
		p.put("ruc", "20100000001");
		Map r = RequestParamParser.parse(p);
		// f=a,b must yield an f_a key holding a, s is turned into s_ plus its value, and a plain
		// parameter such as ruc gets a w_ prefix.
		assertEquals("a", r.get("f_a"));
		// page must be present with a null value though it was not sent, and these four inputs
		// must give 10 entries in all.
		assertTrue(r.containsKey("page") && r.get("page") == null);
		assertEquals("10", r.get("per_page"));
		assertEquals("nombre", r.get("s_nombre"));
		assertEquals("20100000001", r.get("w_ruc"));
		assertEquals(10, r.size());
		assertTrue(RequestParamParser.parse(null).isEmpty());
		// SalidaEstandar swaps System.out for a buffer while main runs and restores it in a
		// finally block, so the printed text can be searched.
		String salida = SalidaEstandar.de(new Runnable() {
			public void run() {
				RequestParamParser.main();
			}
		});
		assertTrue(salida.indexOf("w_v1=x") > 0 && salida.indexOf("e_e2=e2") > 0);
	}

	private static void assertRespuesta(RequestBuilder peticion, int estado, String mensaje, String error) throws Exception {
		MockHttpServletResponse response = mvc.perform(peticion).andReturn().getResponse();
		assertEquals(estado, response.getStatus());
		if (estado == 200) {
			return;
		}
		// The body is read with Jackson as a map; cod holds the status as a string, hence
		// String.valueOf(estado).
		Map json = new ObjectMapper().readValue(response.getContentAsString(), Map.class);
		assertEquals(String.valueOf(estado), json.get("cod"));
		if (mensaje != null) {
			assertEquals(mensaje, json.get("msg"));
		}
		if (error != null) {
			// errors is read as a list of maps and only the ruc value of the first map is
			// compared.
			assertEquals(error, ((Map) ((java.util.List) json.get("errors")).get(0)).get("ruc"));
		}
	}
}
