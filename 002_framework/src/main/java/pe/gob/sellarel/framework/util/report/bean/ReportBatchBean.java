/*
 * Fills a JasperReports template with a bean list and writes the result to a file as PDF, XLS,
 * HTML or RTF. The constructor stores the template path, output file name, parameter map and data
 * list. Each export method fills the template again, keeps the filled report in print and passes
 * it to the matching exporter. Exceptions are printed and swallowed, so a caller gets no signal
 * when the output file was not written.
 */
package pe.gob.sellarel.framework.util.report.bean;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import pe.gob.sellarel.framework.util.report.interfaz.Report;

public class ReportBatchBean implements Report {

	/**
	 * Holds the most recent filled report; each export method overwrites it, so exports never
	 * share a fill.
	 */
	private JasperPrint print = null;
	private String plantilla = "";
	private String reportFile = "";
	private HashMap hmParam;
	private List listadata;

	public ReportBatchBean(String plantilla, String reportFile, HashMap hmParam, List listadata) {
		this.plantilla=plantilla;
		this.reportFile=reportFile;
		this.hmParam=hmParam;
		this.listadata=listadata;
	}

	/**
	 * Delegates to exportarPDF, so either spelling gives the same PDF file.
	 */
	public void ExportarPDF() {
		exportarPDF();
	}

	public void exportarPDF() {
		try {
			if(plantilla.startsWith("file://")){
				// Each row of listadata becomes one record of the data source, and hmParam
				// supplies the report parameters.
				print = JasperFillManager.fillReport(new FileInputStream(plantilla.substring(6)), hmParam, new JRBeanCollectionDataSource(listadata));
			}else{
				print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(listadata));
			}
			// Writes the PDF straight to the path in reportFile, replacing what is there.
			JasperExportManager.exportReportToPdfFile(print, reportFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void ExportarXLS() {
		exportarXLS();
	}

	public void exportarXLS() {
		try {
			if(plantilla.startsWith("file://")){
				print = JasperFillManager.fillReport(new FileInputStream(plantilla.substring(6)), hmParam, new JRBeanCollectionDataSource(listadata));
			}else{
				print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(listadata));
			}
			JRXlsExporter exporter = new JRXlsExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, reportFile.toString());
			// Puts each report page on its own sheet and drops blank rows, so a two-page report
			// gives a two-sheet workbook.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);	
			// Lets the exporter write numbers and dates as typed cells instead of text.
			exporter.setParameter(JRXlsExporterParameter.IS_AUTO_DETECT_CELL_TYPE, Boolean.TRUE);
			exporter.exportReport();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportarHTML() {
		try {
			if(plantilla.startsWith("file://")){
				print = JasperFillManager.fillReport(new FileInputStream(plantilla.substring(6)), hmParam, new JRBeanCollectionDataSource(listadata));
			}else{
				print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(listadata));
			}
			//exporta a html
			JasperExportManager.exportReportToHtmlFile(print, reportFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportarRTF() {
		try {
			if(plantilla.startsWith("file://")){
				print = JasperFillManager.fillReport(new FileInputStream(plantilla.substring(6)), hmParam, new JRBeanCollectionDataSource(listadata));
			}else{
				print = JasperFillManager.fillReport(getClass().getResourceAsStream(plantilla), hmParam, new JRBeanCollectionDataSource(listadata));
			}
			// RTF output goes through an exporter configured with the filled report and the target
			// file name.
			JRRtfExporter rtf = new JRRtfExporter();
			rtf.setParameter(JRExporterParameter.JASPER_PRINT, print); 
			rtf.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, this.reportFile);
			rtf.exportReport();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
