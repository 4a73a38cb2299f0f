/*
 * Checks that Imagen copies every byte to a file and to an HTTP response. The file source may be a
 * stream or a string; the response takes a stream and the given content type. Writing into a
 * directory that does not exist throws ImagenException naming the path.
 */
package pe.gob.sellarel.framework.util.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class ImagenTest {

	/**
	 * These bytes start like a PNG signature and include a zero byte; the assertions compare them
	 * byte for byte.
	 */
	private static final byte[] BYTES = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 };

	@Test
	public void grabaEnDiscoYMuestraEnLaRespuesta() throws Exception {
		File dir = Files.createTempDirectory("imagen").toFile();
		Imagen imagen = new Imagen();
		imagen.grabaImagenDisco(porPartes(), new File(dir, "a.png").getPath());
		assertArrayEquals(BYTES, Files.readAllBytes(new File(dir, "a.png").toPath()));
		// The String overload writes the text's bytes as they are.
		imagen.grabaImagenDisco("GIF89a", new File(dir, "b.gif").getPath());
		assertEquals("GIF89a", new String(Files.readAllBytes(new File(dir, "b.gif").toPath())));

		MockHttpServletResponse response = new MockHttpServletResponse();
		imagen.muestraImagen(porPartes(), response, "image/png");
		assertEquals("image/png", response.getContentType());
		assertArrayEquals(BYTES, response.getContentAsByteArray());

		try {
			imagen.grabaImagenDisco("x", new File(dir, "no/existe.gif").getPath());
			fail();
		} catch (ImagenException e) {
			// The message quotes the full target path.
			assertEquals("Archivo " + new File(dir, "no/existe.gif").getPath() + " no existe", e.getMessage());
		}
	}

	/**
	 * Un flujo que llega por partes: available() es 0 antes del final.
	 */
	private static InputStream porPartes() {
		// A copy loop that stopped when available() returned 0 would write nothing, and the array
		// comparisons would catch that.
		return new SequenceInputStream(new ByteArrayInputStream(new byte[0]), new ByteArrayInputStream(BYTES));
	}
}
