package pe.gob.sellarel.framework.util.io.dao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import pe.gob.sellarel.framework.util.io.interfaz.Office;

/**
 * Reads cell values from an existing workbook and writes list data to a new single-sheet workbook.
 * Columns come before rows in every coordinate ("x,y" means column x, row y).
 */
public class ExcelDAO implements Office{
	 private String archivoexcel;
     private Workbook workbook;
     private WorkbookSettings workbooksettings;

    
    public ExcelDAO(){}

	public ExcelDAO(String archivoexcel)throws IOException {        
        this.archivoexcel = archivoexcel;
        File xls = new File(archivoexcel);
		try {
			workbooksettings = new WorkbookSettings();
			// Sets the initial read buffer to 800000 bytes before the file is parsed.
			workbooksettings.setInitialFileSize(800000);
			workbook = Workbook.getWorkbook(xls, workbooksettings);
		} catch (BiffException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage(), e);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} 
	}

	/*
	 * celdas : "x,y" o "x1,y1:x2,y2" separados por ';',
	 * o bien un rango "x1,y1-x2,y2" que se devuelve fila por fila.
	 */
	public List getDatos(int hoja,String celdas){
		Sheet xhoja = workbook.getSheet(hoja);
		List ldatos = new ArrayList();		
		Cell cell = null;						
		// Without "-", each ';'-separated group becomes one inner list, either a single cell "x,y"
		// or a block "x1,y1:x2,y2".
		if(celdas.indexOf("-")==-1){
			String[] filas=celdas.split(";");
			for(int i=0;i<filas.length;i++){
				List litem = new ArrayList();
				String[] rangos = filas[i].split(":");
				if(rangos.length>1){
					String[] ri = rangos[0].split(",");
					String[] rf = rangos[1].split(",");
					short xi=Short.parseShort(ri[0]);
					// The +1 makes the end coordinates inclusive.
					int xf=Integer.parseInt(rf[0])+1;
					short yi=Short.parseShort(ri[1]);
					int yf=Integer.parseInt(rf[1])+1;
					// The block is read column by column. "0,0:1,2" yields
					// (0,0),(0,1),(0,2),(1,0),(1,1),(1,2), all in one inner list.
					for(short x=xi;x<xf;x++){
						for(int y=yi;y<yf;y++){
							cell = xhoja.getCell(x,y);						
							if(cell.getType()==CellType.NUMBER){
								if(cell.getContents().trim().endsWith("%")){
									// The cell text is read with comma as the decimal mark and "%"
									// blanked out, then divided by 100. "12,5%" becomes 12.5/100 =
									// 0.125.
									double d = new Double(cell.getContents().replaceAll(",",".").replace('%',' ')).doubleValue()/100;
									litem.add(new Double(d));
								}else{
									litem.add(new Double(cell.getContents().replace(',','.')));	
								}
							}else if(cell.getType()==CellType.NUMBER_FORMULA){
								if(cell.getContents().trim().endsWith("%")){
									double d = new Double(cell.getContents().replaceAll(",",".").replace('%',' ')).doubleValue()/100;
									litem.add(new Double(d));
								}else{
									litem.add(new Double(cell.getContents().replace(',','.')));	
								}
							}else if(cell.getType()==CellType.LABEL){
								litem.add(cell.getContents());
							}else if(cell.getType()==CellType.DATE_FORMULA){
								litem.add(cell.getContents());
							}else if(cell.getType()==CellType.DATE){
								litem.add(cell.getContents());
							}else if(cell.getType()==CellType.EMPTY){
								// Empty cells add an empty string, so positions in the list stay
								// aligned with the block.
								litem.add(cell.getContents());
							}
						}
					}
					
				}else{
					String[] ri = rangos[0].split(",");
					short xi=Short.parseShort(ri[0]);
					int yi=Integer.parseInt(ri[1]);
					// A single empty cell adds nothing, leaving an empty inner list for that
					// group.
					cell = xhoja.getCell(xi,yi);					
					if(cell.getType()==CellType.NUMBER || cell.getType()==CellType.NUMBER_FORMULA){
						if(cell.getContents().trim().endsWith("%")){
							double d = new Double(cell.getContents().replaceAll(",",".").replace('%',' ')).doubleValue()/100;
							litem.add(new Double(d));
						}else{
							litem.add(new Double(cell.getContents().replace(',','.')));
						}
					}else if(cell.getType()==CellType.LABEL){
						litem.add(cell.getContents());
					}else if(cell.getType()==CellType.DATE_FORMULA){
						litem.add(cell.getContents());
					}else if(cell.getType()==CellType.DATE){
						litem.add(cell.getContents());
					}
				}
				
				ldatos.add(litem);				
			}
			return ldatos;
		}else{		
			// With "-", the range is returned one list per row. "0,1-2,3" gives three lists (rows
			// 1 to 3), each holding columns 0 to 2.
			String[] rangos = celdas.split("-");		
			
			String[] ri = rangos[0].split(",");
			String[] rf = rangos[1].split(",");
			short x1=Short.parseShort(ri[0]);
			int x2=Integer.parseInt(rf[0])+1;
			short y1=Short.parseShort(ri[1]);
			int y2=Integer.parseInt(rf[1])+1;
			for(int i=y1;i<y2;i++){
				List litem = new ArrayList();
				for(int j=x1;j<x2;j++){
					cell = xhoja.getCell(j,i);
					if(cell.getType()==CellType.NUMBER){
						if(cell.getContents().trim().endsWith("%")){
							double d = new Double(cell.getContents().replaceAll(",",".").replace('%',' ')).doubleValue()/100;
							litem.add(new Double(d));
						}else{
							litem.add(new Double(cell.getContents().replace(',','.')));	
						}
					}else if(cell.getType()==CellType.NUMBER_FORMULA){
						if(cell.getContents().trim().endsWith("%")){
							double d = new Double(cell.getContents().replaceAll(",",".").replace('%',' ')).doubleValue()/100;
							litem.add(new Double(d));
						}else{
							litem.add(new Double(cell.getContents().replace(',','.')));	
						}
					}else if(cell.getType()==CellType.LABEL){
						litem.add(cell.getContents());
					}else if(cell.getType()==CellType.DATE_FORMULA){
						litem.add(cell.getContents());
					}else if(cell.getType()==CellType.DATE){
						litem.add(cell.getContents());
					}else {
						litem.add(cell.getContents());
					}
				}
				ldatos.add(litem);
			}
			return ldatos;
		}
	}
	
	/**
	 * Releases the workbook opened by the constructor; getDatos cannot be used afterwards.
	 */
	public void close(){		
		workbook.close();
	}
	
	/**
	 * Adds one empty title and type "12" per field of the first row of datos. Since "12" is not 2,
	 * every value gets the left-aligned bordered format.
	 */
	public boolean generaArchivo(List datos,String destFileName) throws Exception{
		List titulos=new ArrayList();
		List tipos=new ArrayList();
		String hoja="HOJA1";
		int xini=0;
		int yini=0;
		int ncampos = datos.isEmpty() ? 0 : ((Map)datos.get(0)).size();
		for(int k=0;k<ncampos;k++){
			titulos.add("");
			tipos.add("12");
		}
		return this.generaArchivo(titulos, null, tipos, datos, destFileName, hoja, xini, yini);
	}
	
	/**
	 * Genera el archivo de excel a partir de la salida de un query
	 * Aqui solo el formato del titulo y todas las demas celdas tienen el mismo formato.
	 * @param titulos Contiene los títulos de las columnas para el archivo excel.
	 * @param campos Contiene 'Strings' con los nombres de los campos a utilizar para utilziar en los datos. En caso de list vacia todo se genera los campos en el orden del HashMap
	 * @param datos El contenidos de la tablas de datos, es una lista de HashMap's que contiene pares de 'titulo columna' + 'valor'.
	 * @param destFileName Ruta y nombre del archivo a generar
	 * @param hoja Nombre de la hoja en el excel.
	 * @param xini Indica la columna donde empieza los datos.
	 * @param yini Indica la fila donde empieza los datos.
	 * @return True 	si la operación no produce ningun error.
	 */
	public boolean generaArchivo(List titulos,List campos,List tipos,List datos,String destFileName,String hoja, int xini, int yini)throws Exception{
		boolean bOk = false;
		int x=xini;
		int y=yini;
		if(campos==null){
			campos = new ArrayList();
		}
		// Creates the destination file, replacing any existing one; nothing is written to disk
		// until w.write().
		WritableWorkbook w = Workbook.createWorkbook(new File(destFileName));
		WritableSheet sheet = w.createSheet(hoja, 0);
		String tit_celda="";
		
		WritableFont wfont = new WritableFont(WritableFont.ARIAL,10,WritableFont.BOLD);
		WritableCellFormat wcformat = new WritableCellFormat(wfont);
		wcformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		for(int i=0;i<titulos.size();i++){
			tit_celda=(String)titulos.get(i);
			Label celda = new Label(x,y,tit_celda);
			celda.setCellFormat(wcformat);
			sheet.addCell(celda);
			x++;
		}
		/**
		 * Para los datos
		 */
		wfont = new WritableFont(WritableFont.ARIAL,12,WritableFont.NO_BOLD);
	    wcformat = new WritableCellFormat(wfont);
		WritableCellFormat wcformatnro = new WritableCellFormat(wfont);
		wcformatnro.setAlignment(Alignment.RIGHT);
		wcformatnro.setBorder(Border.ALL, BorderLineStyle.THIN);
		WritableCellFormat wcformatchar = new WritableCellFormat(wfont);
		wcformatchar.setBorder(Border.ALL, BorderLineStyle.THIN);
		for(int k=0;k<datos.size();k++){
			x = xini;
			// The row is advanced before writing, so the first data row is yini+1, just below the
			// titles at yini.
			y++;
			Map fila = (Map)datos.get(k);			
			if(campos.size()>0){
				for(int l=0;l<campos.size();l++){
					// x-xini equals l here, so campos and tipos are read by the same column index;
					// tipos needs at least campos.size() entries.
					Object celdato = fila.get((String)campos.get(x-xini));
					if(celdato!=null){
						Label celda = new Label(x,y,celdato.toString());
						// Type 2 gives right alignment; any other number gives the text format. A
						// non-numeric type string throws NumberFormatException.
						if(Integer.parseInt((String)tipos.get(x-xini))==2){
							celda.setCellFormat(wcformatnro);
						}else{
							celda.setCellFormat(wcformatchar);
						}
						sheet.addCell(celda);
					}
					// x advances even for null values, leaving a blank cell so later columns stay
					// aligned.
					x++;
				}
			}else{
				// With no campos, column order follows the map's key iteration order, which may
				// differ between rows.
				Set setfila = fila.keySet();
				Iterator itfila = setfila.iterator();
				while(itfila.hasNext()){
					String nombrecampo = (String)itfila.next();
					Object celdato = fila.get(nombrecampo);
					if(celdato!=null){
						Label celda = new Label(x,y,celdato.toString());
						// Keys beyond the length of tipos fall back to the text format.
						if(x-xini<tipos.size()){
							if(Integer.parseInt((String)tipos.get(x-xini))==2){
								celda.setCellFormat(wcformatnro);
							}else{
								celda.setCellFormat(wcformatchar);
							}
						}else{
							celda.setCellFormat(wcformatchar);
						}
						sheet.addCell(celda);
					}
					x++;
				}
			}
			
		}
		w.write();
		w.close();
		// Errors propagate as exceptions, so this method never returns false.
		bOk=true;
		return bOk;
	}
	
}
