/*
 * Checks ImagenToPDF, which turns images into one PDF with a page per image, and PDFTabla. The
 * first test writes a two-page TIFF and a PNG and converts both with the four texts it later looks
 * for. It reads the text of page 2, then converts one PNG with the default constructor. The second
 * test adds a two-cell table to a document and extracts its text.
 */
package pe.gob.sellarel.framework.util.io.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class PdfTest {

	@Test
	public void tiffDeVariasPaginasYPngAPdf() throws Exception {
		File dir = Files.createTempDirectory("imagenes").toFile();
		// The upper-case .TIF extension must still be read as a TIFF.
		File tif = new File(dir, "escaneo.TIF");
		ImageOutputStream ios = ImageIO.createImageOutputStream(tif);
		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("TIFF").next();
		writer.setOutput(ios);
		// prepareWriteSequence, writeToSequence and endWriteSequence put two images into one
		// multi-page TIFF; the stream is closed before the file is read.
		writer.prepareWriteSequence(null);
		writer.writeToSequence(new IIOImage(imagen(BufferedImage.TYPE_BYTE_BINARY), null, null), null);
		writer.writeToSequence(new IIOImage(imagen(BufferedImage.TYPE_BYTE_BINARY), null, null), null);
		writer.endWriteSequence();
		ios.close();
		File png = new File(dir, "foto.png");
		ImageIO.write(imagen(BufferedImage.TYPE_INT_RGB), "png", png);

		File pdf = new File(dir, "salida.pdf");
		ImagenToPDF convertidor = new ImagenToPDF(true, true, "SIN VALOR OFICIAL", "generado por USUARIO1", ImagenToPDF.BOTTOM, "COPIA");
		// The input mixes a File and a String path: 2 TIFF pages plus 1 PNG page gives 3 pages.
		convertidor.convert(new Object[] { tif, png.getPath() }, pdf.getPath());

		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(3, reader.getNumberOfPages());
		// Page 2 is the TIFF's second page; its footer reads "Pag 2 de" followed by the total.
		String pagina = new PdfTextExtractor(reader).getTextFromPage(2);
		assertTrue(pagina, pagina.indexOf("Pag 2 de") >= 0);
		assertTrue(pagina.indexOf("SIN VALOR OFICIAL") >= 0);
		assertTrue(pagina.indexOf("COPIA") >= 0);
		assertTrue(pagina.indexOf("generado por USUARIO1") >= 0);

		// sin generated_by, con el constructor por defecto
		new ImagenToPDF().convert(png, pdf.getPath());
		// The same output path is overwritten; a single PNG gives a single page.
		assertEquals(1, new PdfReader(pdf.getPath()).getNumberOfPages());
	}

	@Test
	public void tablaEnUnDocumento() throws Exception {
		// Two columns: agregarCelda adds the header cell with a font, and setCelda stores a cell
		// that addCell then places, which fills the row.
		PDFTabla tabla = new PDFTabla(2);
		tabla.agregarCelda("RUC", new Font());
		tabla.setCelda("20100000001");
		tabla.addCell(tabla.getCelda());
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document documento = new Document();
		PdfWriter.getInstance(documento, pdf);
		documento.open();
		documento.add(tabla);
		documento.close();
		String texto = new PdfTextExtractor(new PdfReader(pdf.toByteArray())).getTextFromPage(1);
		assertTrue(texto, texto.indexOf("RUC") >= 0 && texto.indexOf("20100000001") >= 0);
	}

	private static BufferedImage imagen(int tipo) {
		// White background with black text, so each page has content that can be rendered.
		BufferedImage img = new BufferedImage(200, 100, tipo);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 100);
		g.setColor(Color.BLACK);
		g.drawString("pagina", 10, 50);
		g.dispose();
		return img;
	}
}
