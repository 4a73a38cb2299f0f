package pe.gob.sellarel.framework.util.io.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

/** Un <CODE>PDFTabla</CODE> es una <CODE>Table</CODE> libre . 
 * <P> */
public class PDFTabla extends Table{
	
	/**
	 * The cell built by the last setCelda call. None of the setCelda overloads add it to the
	 * table; callers fetch it with getCelda.
	 */
	public Cell celda;

	/**
	 * Construct a <CODE>Table</CODE> with a certain number of columns
	 * and a certain number of rows.
	 * <P>
	 * Note that a <CODE>Table</CODE> with n columns will never
	 * have more than n columns!
	 *
	 * @param columns number of columns
	 * @param rows number of rows
	 */
	public PDFTabla(int columns, int rows) throws BadElementException {
		super(columns, rows);
	}

	/**
	 * Construct a <CODE>Table</CODE> with a certain number of rows.
	 * <P>
	 * Note that the number of columns will depend on the number of
	 * cells you add to a row.
	 *
	 * @param rows number of rows
	 */
	public PDFTabla(int rows) throws BadElementException {
		super(rows);
	}
	/**
	 * Each setCelda overload replaces the held cell, so a cell the caller did not keep is dropped.
	 */
	public void setCelda(){
		celda = new Cell();
	}
	public void setCelda(String content){
		celda = new Cell(content);
	}
	public void setCelda(String content, Font font) throws BadElementException{
		celda = new Cell(new Phrase(content, font));
	}
	/**
	 * Unlike setCelda, this adds the phrase directly to the table as its next cell and leaves
	 * celda unchanged.
	 */
	public void agregarCelda(String content, Font font) throws BadElementException{
		addCell(new Phrase(content, font));
	}	
		

	public void setCelda(Image image) throws BadElementException {
		celda = new Cell (image);
	}

	public void setCelda(Paragraph content) throws BadElementException {
		celda = new Cell (content);
	}

	public void setCelda(Table tabla) throws BadElementException {
		celda = new Cell (tabla);
	}
	public Cell getCelda(){
		return celda;
	}
}
