/*
 * Runs ImagenToPDF end to end: it sets a footer text with the current time, page numbers and a
 * watermark, then converts one remote image URL into a PDF file on a local drive.
 */
package pe.gob.sellarel.framework.util.io.pdf.junit;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.date.FechaBean;
import pe.gob.sellarel.framework.util.io.pdf.ImagenToPDF;

public class ImagenToPDFTest extends TestCase {

	
	public static void main(String[] args) {
		
		
	}
	public void testImagenToPDF() throws MalformedURLException{
		ImagenToPDF imagen = new ImagenToPDF();
		
		// Building a URL does not connect to the server; a malformed string throws
		// MalformedURLException, which this test declares rather than catches.
		URL url = new URL( "http://203.0.113.46/img_srv0801/IMAGENES/0001/20060829/0002/241040002000006.TIF" );
		
		// convert receives its sources as an Object array, here holding a single URL.
		Object[] os= {url};

		  try {
		   
			  imagen.setGenerated_by("generado por JPEREZ el " + (new FechaBean().getFormatDate("dd/MM/yyyy HH:mm:ss")));
			  imagen.setGenerated_by_pos(ImagenToPDF.BOTTOM);
			  imagen.setPageno(true);
			
			imagen.setWatermark(true);
			imagen.setWatermark_text2("generado por JPEREZ");
			
		    imagen.convert(os, "d:/tmp/57/salida.pdf");
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		  
	}
}
