/*
 * Runs both concatenate overloads of PDFConcat on the same three input PDFs, one giving the output
 * as a path string and one as a File. Neither test asserts anything; each passes unless
 * concatenate throws.
 */
package pe.gob.sellarel.framework.util.io.pdf.junit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.io.pdf.PDFConcat;

public class PDFConcatTest extends TestCase {

	public void testConcatenateListString() {
		PDFConcat imageConcat = new PDFConcat();

		// Each source is its own Map that holds the input File under the key arc_datos, and the
		// Maps are added to the list in order.
		List<Map> objetos = new ArrayList<Map>();
		Map datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/ChapterSection.pdf"));
		objetos.add(datos);
		// A fresh HashMap is needed for each source, because reusing one map would leave every
		// list element pointing at the same map and so at the last File.
		datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/SimpleAnnotations1.pdf"));
		objetos.add(datos);
		datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/Destinations.pdf"));
		objetos.add(datos);

		imageConcat.concatenate(objetos, "d:/tmp/71/test1.pdf");
	}
	
	
	public void testConcatenateListFile() {
		PDFConcat imageConcat = new PDFConcat();
		
		List<Map> objetos = new ArrayList<Map>();
		Map datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/ChapterSection.pdf"));
		objetos.add(datos);
		datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/SimpleAnnotations1.pdf"));
		objetos.add(datos);
		datos = new HashMap();
		datos.put("arc_datos", new File("D:/proyectos/arq/pdf/Destinations.pdf"));
		objetos.add(datos);

		// Same inputs as the previous test, but here the target is a File, which reaches the other
		// overload.
		imageConcat.concatenate(objetos, new File("d:/tmp/71/test2.pdf"));
	}	
	
}
