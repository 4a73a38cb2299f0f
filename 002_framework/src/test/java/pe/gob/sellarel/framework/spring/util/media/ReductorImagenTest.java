/*
 * Checks TIFF rescaling: a blank bilevel page in a temporary directory is rescaled into a second
 * directory and then in place, and each result is reopened to check size, Group 4 compression and
 * 150 dpi; a color image must make the call fail without leaving either file open.
 */
package pe.gob.sellarel.framework.spring.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;

public class ReductorImagenTest {

	@Test
	public void cambiaEscalaEnSuSitioYEnDuplicado() throws Exception {
		File entrada = Files.createTempDirectory("tif").toFile();
		File salida = Files.createTempDirectory("duplicados").toFile();
		ImageIO.write(new BufferedImage(1000, 1400, BufferedImage.TYPE_BYTE_BINARY), "TIFF", new File(entrada, "hoja.tif"));

		// Scale 0.5 by 0.5 turns the 1000x1400 page into 500x700 in the output directory.
		assertTrue(ReductorImagen.cambiarEscalaTif(entrada.getPath() + "/", salida.getPath() + "/", "hoja.tif", 1, 0.5f, 0.5f));
		assertTiff(new File(salida, "hoja.tif"), 500, 700);
		// With a null output directory the source is rewritten: 0.3 by 0.6 gives 300x840, and the
		// input directory still holds only one file.
		assertTrue(ReductorImagen.cambiarEscalaTif(entrada.getPath() + "/", null, "hoja.tif", 0, 0.3f, 0.6f));
		assertTiff(new File(entrada, "hoja.tif"), 300, 840);
		assertEquals(1, entrada.list().length);

		// Group 4 no codifica una imagen a color: el error llega y los archivos quedan cerrados
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "TIFF", new File(entrada, "color.tif"));
		try {
			ReductorImagen.cambiarEscalaTif(entrada.getPath() + "/", salida.getPath() + "/", "color.tif", 1, 0.5f, 0.5f);
			fail();
		} catch (IOException e) {
			// Entorno.abiertos reads /proc/self/fd, so this check only works on Linux.
			assertEquals(0, Entorno.abiertos(new File(entrada, "color.tif")) + Entorno.abiertos(new File(salida, "color.tif")));
		}
	}

	private static void assertTiff(File tif, int ancho, int alto) throws Exception {
		ImageInputStream iis = ImageIO.createImageInputStream(tif);
		ImageReader reader = (ImageReader) ImageIO.getImageReaders(iis).next();
		reader.setInput(iis);
		assertEquals(ancho, reader.getWidth(0));
		assertEquals(alto, reader.getHeight(0));
		IIOMetadata meta = reader.getImageMetadata(0);
		TIFFDirectory dir = TIFFDirectory.createFromMetadata(meta);
		// COMPRESSION_CCITT_T_6 is the Group 4 code; for the resolution only the numerator of the
		// X rational is compared, next to the inch unit.
		assertEquals(BaselineTIFFTagSet.COMPRESSION_CCITT_T_6, dir.getTIFFField(BaselineTIFFTagSet.TAG_COMPRESSION).getAsInt(0));
		assertEquals(150, dir.getTIFFField(BaselineTIFFTagSet.TAG_X_RESOLUTION).getAsRational(0)[0]);
		assertEquals(BaselineTIFFTagSet.RESOLUTION_UNIT_INCH, dir.getTIFFField(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT).getAsInt(0));
		iis.close();
	}
}
