/*
 * Fills a JasperReports template with a bean list and writes the result to a file as PDF or XLS.
 * The template is always read as a classpath resource relative to this class; there is no
 * file-system branch. Each export fills the template again into print and then exports it. Errors
 * are printed and swallowed, so the caller cannot tell whether the file was produced.
 */
package pe.gob.sellarel.framework.util.report.bean;

import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import pe.gob.sellarel.framework.util.report.interfaz.Report;

public class ReportBean implements Report {

	JasperPrint print = null;
	String plantilla = "";
	String reportFile = "";
	HashMap hmParam;
	List listadata;

	public ReportBean(String plantilla, String reportFile, HashMap hmParam, List listadata) {
		this.plantilla=plantilla;
		this.reportFile=reportFile;
		this.hmParam=hmParam;
		this.listadata=listadata;
	}

	/**
	 * Upper-case entry points delegate to the lower-case methods, so both spellings give the same
	 * output.
	 */
	public void ExportarPDF() {
		exportarPDF();
	}

	public void ExportarXLS() {
		exportarXLS();
	}

	public void exportarHTML() {
	}

	public void exportarPDF() {
		try {
			// getResourceAsStream resolves a name without a leading "/" against this class's
			// package, and a name with one from the classpath root.
			print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(
					listadata));
			// Writes the PDF to the path in reportFile.
			JasperExportManager.exportReportToPdfFile(print, reportFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportarXLS() {
		try {
			print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(
					listadata));
			JRXlsExporter exporter = new JRXlsExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, reportFile.toString());
			// Same XLS settings as in the batch report: one sheet per page, no blank rows, white
			// background and typed cells.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);	
			exporter.setParameter(JRXlsExporterParameter.IS_AUTO_DETECT_CELL_TYPE, Boolean.TRUE);
			exporter.exportReport();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportarRTF() {
	}

}
