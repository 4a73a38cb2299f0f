/*
 * Exercises the report utilities against one Jasper template, lista, filled with two rows and a
 * TITULO parameter. The template is compiled once from the jrxml on the classpath into a .jasper
 * file beside it, so the tests can load it either as a classpath resource or by a file URL. Batch
 * reports from ReportFactory are exported to PDF, XLS, HTML and RTF files and read back with iText
 * and JXL. ReportBean writes PDF and XLS files, and ReportPantallaBean generates once and then
 * writes PDF and XLS to a mock response stream.
 */
package pe.gob.sellarel.framework.util.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jxl.Workbook;
import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import pe.gob.sellarel.framework.util.report.bean.ReportBean;
import pe.gob.sellarel.framework.util.report.bean.ReportPantallaBean;
import pe.gob.sellarel.framework.util.report.factory.ReportFactory;
import pe.gob.sellarel.framework.util.report.interfaz.Report;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ReporteTest {

	private static File plantilla;
	private static File dir;

	/** Una fila del reporte. */
	public static class Fila {
		private final String nombre;
		private final Integer monto;

		public Fila(String nombre, int monto) {
			this.nombre = nombre;
			this.monto = new Integer(monto);
		}

		public String getNombre() {
			return nombre;
		}

		public Integer getMonto() {
			return monto;
		}
	}

	@BeforeClass
	public static void compilar() throws Exception {
		// Selects JasperReports' javac-based compiler for the compilation below.
		System.setProperty("jasper.reports.compiler.class", "net.sf.jasperreports.engine.design.JRJavacCompiler");
		// The .jasper file is written next to the jrxml in the class output directory, which is
		// why "/reportes/lista.jasper" can then be found as a resource.
		File clases = new File(ReporteTest.class.getResource("/reportes/lista.jrxml").toURI()).getParentFile();
		plantilla = new File(clases, "lista.jasper");
		JasperCompileManager.compileReportToFile(new File(clases, "lista.jrxml").getPath(), plantilla.getPath());
		dir = Files.createTempDirectory("reportes").toFile();
	}

	@Test
	public void reporteBatchEnCuatroFormatos() throws Exception {
		assertTrue(texto(exportar("/reportes/lista.jasper", "pdf")).indexOf("ANA 150") >= 0);
		assertTrue(texto(exportar("file://" + plantilla.getAbsolutePath(), "pdf")).indexOf("ANA 150") >= 0);
		Workbook xls = Workbook.getWorkbook(exportar("/reportes/lista.jasper", "xls"));
		// Finding "Planilla", the TITULO value, shows that the parameter reached the sheet.
		assertNotNull(xls.getSheet(0).findCell("Planilla"));
		assertTrue(new String(Files.readAllBytes(exportar("/reportes/lista.jasper", "html").toPath())).indexOf("BETO") > 0);
		assertTrue(new String(Files.readAllBytes(exportar("/reportes/lista.jasper", "rtf").toPath())).indexOf("BETO") > 0);
	}

	@Test
	public void reportBeanPdfYXls() throws Exception {
		File pdf = new File(dir, "bean.pdf");
		new ReportBean("/reportes/lista.jasper", pdf.getPath(), parametros(), filas()).ExportarPDF();
		assertTrue(texto(pdf).indexOf("BETO 20") >= 0);
		File xls = new File(dir, "bean.xls");
		new ReportBean("/reportes/lista.jasper", xls.getPath(), parametros(), filas()).ExportarXLS();
		assertNotNull(Workbook.getWorkbook(xls).getSheet(0).findCell("ANA"));
	}

	@Test
	public void reporteEnPantalla() throws Exception {
		ReportPantallaBean bean = new ReportPantallaBean();
		bean.setPlantilla(new FileInputStream(plantilla));
		bean.setParametros(parametros());
		bean.setData(filas());
		// GenerarPDF fills the report once; each export below reuses that result and writes to the
		// output set just before it, so the order is generate, then set output, then export.
		bean.GenerarPDF();
		MockHttpServletResponse response = new MockHttpServletResponse();
		bean.setOutput(response.getOutputStream());
		bean.ExportarPDF();
		assertTrue(new PdfTextExtractor(new PdfReader(response.getContentAsByteArray())).getTextFromPage(1).indexOf("ANA") >= 0);
		response = new MockHttpServletResponse();
		bean.setOutput(response.getOutputStream());
		bean.ExportarXLS();
		assertNotNull(Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0).findCell("BETO"));
	}

	private static File exportar(String jasper, String formato) throws Exception {
		File salida = File.createTempFile("reporte", "." + formato, dir);
		Report reporte = ReportFactory.getReporteBatch(0, jasper, salida.getPath(), parametros(), filas());
		// Any format other than pdf, xls or html falls through to RTF.
		if ("pdf".equals(formato)) {
			reporte.exportarPDF();
		} else if ("xls".equals(formato)) {
			reporte.ExportarXLS();
		} else if ("html".equals(formato)) {
			reporte.exportarHTML();
		} else {
			reporte.exportarRTF();
		}
		return salida;
	}

	private static String texto(File pdf) throws Exception {
		// Only page 1 is read, and the two rows are expected there.
		return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
	}

	/**
	 * Raw types match the signatures the report classes take; TITULO is the parameter the XLS test
	 * finds in the sheet.
	 */
	private static HashMap parametros() {
		HashMap p = new HashMap();
		p.put("TITULO", "Planilla");
		return p;
	}

	private static List filas() {
		List filas = new ArrayList();
		filas.add(new Fila("ANA", 150));
		filas.add(new Fila("BETO", 20));
		return filas;
	}
}
