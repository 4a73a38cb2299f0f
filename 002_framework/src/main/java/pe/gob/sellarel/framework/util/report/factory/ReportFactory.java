/*
 * Chooses a Report implementation from an int type code for file-based (batch) report generation.
 * Codes 0 and 1 each yield a ReportBatchBean built from the given arguments.
 */
package pe.gob.sellarel.framework.util.report.factory;

import java.util.HashMap;
import java.util.List;

import pe.gob.sellarel.framework.util.report.bean.ReportBatchBean;
import pe.gob.sellarel.framework.util.report.interfaz.Report;

public class ReportFactory {
	
	
	public static Report getReporteBatch(int tipo, String plantilla, String reportFile, 
	      		HashMap hmParam, List listadata) throws Exception {
		
		Report report = null;
		
		switch (tipo) {
			case 0:
				report = new ReportBatchBean(plantilla, reportFile, hmParam, listadata);
				break;
			
			case 1:
				report = new ReportBatchBean(plantilla, reportFile, hmParam, listadata);
				break;
		
			// Any code other than 0 or 1 throws, so a null Report is never returned.
			default:
				throw new Exception("Class ReportFactory: Report No Definido");	
		}
		
	    return report;
	   
	}


}
