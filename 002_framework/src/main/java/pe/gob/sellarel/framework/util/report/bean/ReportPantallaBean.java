/*
 * Builds a report for a servlet response, in a fixed order of calls. First the setters supply the
 * template stream, parameter map, data list and response output stream. Then GenerarPDF fills the
 * template into print, and ExportarPDF or ExportarXLS writes that filled report to the output
 * stream. GenerarPDF only fills and writes nothing. Because the fill reads the template stream, a
 * second fill needs a fresh stream from setPlantilla.
 */
package pe.gob.sellarel.framework.util.report.bean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletOutputStream;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

public class ReportPantallaBean {

	private HashMap hmparametros;
	InputStream reporteStream;
	private List listadata = null;
	JasperPrint print = null ;
	ServletOutputStream outputStream;
	ByteArrayOutputStream xlsReport;
	
	/**
	 * Starts with an empty parameter map, so a fill works even if setParametros is never called.
	 */
	public ReportPantallaBean() {
		this.hmparametros = new HashMap();		
	}

	public void setParametros(HashMap hmparametros){
		this.hmparametros=hmparametros;
	}
	public void setPlantilla(InputStream reporteStream){
		this.reporteStream=reporteStream;
	}
	public void setData(List listadata){
		this.listadata=listadata;
	}
	public void setOutput(ServletOutputStream outputStream){
		this.outputStream=outputStream;
	}
	
	public void GenerarPDF(){
		try {
			// Each element of listadata becomes one record of the report's data source.
			print = JasperFillManager.fillReport(reporteStream,hmparametros,new JRBeanCollectionDataSource(listadata));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void ExportarPDF(){
		try {
			// Streams the report filled by GenerarPDF, which must run first. The errors caught
			// here go both to the stack trace and to standard output.
			JasperExportManager.exportReportToPdfStream(print, outputStream);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.toString()) ;
		}
	}
	
	public void ExportarXLS(){
		try {		
			JRXlsExporter exporter = new JRXlsExporter();				
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);			
			// Writes to the servlet stream instead of a file, so the workbook goes directly into
			// the response body.
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
			// One sheet per report page and no blank rows between records.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
			exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);			
			exporter.setParameter(JRXlsExporterParameter.IS_AUTO_DETECT_CELL_TYPE, Boolean.TRUE);		
			exporter.exportReport();		
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.toString()) ;
		}
	}
	
}
