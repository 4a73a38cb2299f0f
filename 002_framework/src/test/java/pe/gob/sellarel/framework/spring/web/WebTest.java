/*
 * Tests three web pieces with no container: FileUploadController saving a multipart file into a
 * temporary directory and handing it to an UploadService, HtmlView writing the html model entry as
 * the response, and Elemento calling back a Visitor.
 */
package pe.gob.sellarel.framework.spring.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.servlet.ModelAndView;

import pe.gob.sellarel.framework.spring.util.upload.bean.FileUploadBean;
import pe.gob.sellarel.framework.spring.util.upload.service.UploadService;
import pe.gob.sellarel.framework.spring.util.upload.web.controller.FileUploadController;
import pe.gob.sellarel.framework.spring.util.visitor.Visitor;
import pe.gob.sellarel.framework.spring.util.visitor.model.Elemento;
import pe.gob.sellarel.framework.spring.web.view.HtmlView;

public class WebTest {

	@Test
	public void cargaDeArchivoAlDirectorioYAlServicio() throws Exception {
		File dir = Files.createTempDirectory("carga").toFile();
		// Collects each File the controller passes to the service, so the test can check which
		// file came and how many times.
		final List procesados = new ArrayList();
		FileUploadController controller = new FileUploadController();
		controller.setCommandClass(FileUploadBean.class);
		controller.setSuccessView("cargado");
		controller.setUploadDir(dir.getPath());
		controller.setUploadService(new UploadService() {
			public void procesar(File archivo) {
				procesados.add(archivo);
			}
		});
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.setMethod("POST");
		// The client name ../../anexo.txt must be saved as anexo.txt inside the upload directory,
		// so any directory part of the sent name is dropped.
		request.addFile(new MockMultipartFile("file", "../../anexo.txt", "text/plain", "contenido".getBytes()));
		ModelAndView mv = controller.handleRequest(request, new MockHttpServletResponse());
		assertEquals("cargado", mv.getViewName());
		// Equality with a one-entry list proves the service was called exactly once, with the
		// saved file.
		assertEquals(Collections.singletonList(new File(dir, "anexo.txt")), procesados);
		assertArrayEquals("contenido".getBytes(), Files.readAllBytes(new File(dir, "anexo.txt").toPath()));

		request = new MockMultipartHttpServletRequest();
		request.setMethod("POST");
		request.addFile(new MockMultipartFile("file", "vacio.txt", "text/plain", new byte[0]));
		// An empty file must be refused with a MultipartException carrying this message; a request
		// with no file part must be refused too, whatever the message.
		assertRechazado(controller, request, "Archivo enviado no es valido");
		request = new MockMultipartHttpServletRequest();
		request.setMethod("POST");
		assertRechazado(controller, request, null);
	}

	@Test
	public void vistaHtmlEscribeElModelo() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The model text has non-ASCII letters, so reading it back unchanged checks that the view
		// writes it in the UTF-8 it declares.
		new HtmlView().render(Collections.singletonMap("html", "<p>ñandú</p>"), new MockHttpServletRequest(), response);
		assertEquals("<p>ñandú</p>", response.getContentAsString());
		assertEquals("text/html;charset=utf-8", response.getContentType());
		assertEquals("no-cache", response.getHeader("Cache-Control"));
	}

	@Test
	public void elementoAceptaAlVisitante() {
		final List visitados = new ArrayList();
		Elemento elemento = new Elemento();
		elemento.accept(new Visitor() {
			// The visitor records whatever element it gets; the one-entry list shows accept makes
			// exactly one call, with the element itself.
			public <E extends Elemento> void visit(E e) {
				visitados.add(e);
			}
		});
		assertEquals(Collections.singletonList(elemento), visitados);
	}

	/**
	 * fail() sits inside the try, but its AssertionError is not a MultipartException, so the test
	 * still fails when nothing is thrown.
	 */
	private static void assertRechazado(FileUploadController controller, MockMultipartHttpServletRequest request, String mensaje) throws Exception {
		try {
			controller.handleRequest(request, new MockHttpServletResponse());
			fail();
		} catch (MultipartException e) {
			if (mensaje != null) {
				assertEquals(mensaje, e.getMessage());
			}
		}
	}
}
