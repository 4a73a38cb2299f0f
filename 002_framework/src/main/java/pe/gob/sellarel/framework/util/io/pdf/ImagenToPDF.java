/*
 * Converts TIFF and other image files into one A4 PDF and, as an iText page-event helper,
 * decorates every page with a header table, optional "Pag n de N" numbering, an optional
 * right-aligned generated-by line and optional diagonal watermarks. convert builds the document in
 * a memory buffer and registers a fresh instance carrying this object's settings as the page
 * event, so the drawing state set up in onOpenDocument lives in that helper. Each input is routed
 * by its lowercased name to tiffconvert or imgconvert. The total page count is written into a
 * shared template in onCloseDocument, after all pages are drawn.
 */
package pe.gob.sellarel.framework.util.io.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.TiffImage;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImagenToPDF extends PdfPageEventHelper {
	
	protected final Log log = LogFactory.getLog(getClass());
	
	/**
	 * Two-column header table created in onOpenDocument and written at every page end; no cells
	 * are added to it in this class.
	 */
	private PdfPTable table;
	/**
	 * Graphics state with 30% fill and stroke opacity, applied to the watermark text.
	 */
	private PdfGState gstate;
	/**
	 * Placeholder drawn after "Pag n de " on every page; its content, the total page count, is
	 * only known and filled in onCloseDocument.
	 */
	private PdfTemplate tpl;
	/**
	 * Helvetica in CP1252, not embedded, used for all text drawn in the page events.
	 */
	private BaseFont helv;
	
	private boolean pageno = true;
	
	private boolean watermark = true;
	private String watermark_text = "SIN VALOR OFICIAL";
	private String watermark_text2 = "";
	
	private String generated_by = null;
	private int generated_by_pos = TOP;
	
	/**
	 * Position codes for generated_by_pos; only TOP is compared, so BOTTOM acts like any value
	 * other than TOP.
	 */
	public static int TOP = 1;
	public static int BOTTOM = 2;
	
	public ImagenToPDF(){
		super();
	}
	
	/**
	 * When watermark is true, watermark_text2 must be non-null, since onEndPage calls length() on
	 * it.
	 */
	public ImagenToPDF(boolean pageno, boolean watermark, String watermark_text, String generated_by, int generated_by_pos, String watermark_text2){
		super();
		this.pageno = pageno;
		this.watermark = watermark;
		this.watermark_text = watermark_text;
		this.watermark_text2 = watermark_text2;
		
		this.generated_by = generated_by;
		this.generated_by_pos = generated_by_pos;
	}

	/**
	 * Wraps a single URL, File or path String so that both overloads share one code path.
	 */
	public void convert(Object file, String filename) throws IOException{
		convert(new Object[] { file }, filename);
	}
	
	/**
	 * Dependiendo del tipo del objeto se realizara la conversion a pdf
	 * @param files
	 * @param filename
	 * @throws IOException 
	 */
	public void convert(Object[] files, String filename) throws IOException {
		// A4 210x297 mm --> 595x842
		Rectangle pageSize = new Rectangle(595f,842f); 

		// definicion de objetos
		Document document = new Document(pageSize, 28, 18, 72, 72);
		// The whole PDF is built in this buffer and copied to filename in the finally block, which
		// runs whenever the buffer was created, even if a later step threw.
		ByteArrayOutputStream baos = null;
		try{
		baos = new ByteArrayOutputStream();
		PdfWriter writer = null;
		try{
			writer = PdfWriter.getInstance(document, baos);
		}catch(DocumentException de){
			log.error("Error en la creación del documento ",de);
		}
		
		// propiedades del documento
		document.addAuthor("SISTEMAS SUNAT. Todos los derechos reservados");
		document.addSubject("Conversion de imagenes a PDF.");
		// generated_by is null with the default constructor, and iText takes no null creator.
		if (getGenerated_by() != null) {
			document.addCreator(getGenerated_by());
		}
		document.addTitle("PDF CONVERTIDOR");
		document.addKeywords("TIF PDF convertir documento");
	
		// A new instance receives the events instead of this one, so the fields set in
		// onOpenDocument belong to that copy; it must be registered before open() so that
		// onOpenDocument fires.
		writer.setPageEvent(new ImagenToPDF( isPageno(), isWatermark(), getWatermark_text(), getGenerated_by(),getGenerated_by_pos(), getWatermark_text2()));
		document.open();
		
		// Only URL, File and String elements set this name; for example "Scan.TIF" becomes
		// "scan.tif" and goes to tiffconvert.
		String imgfile = "";
		
		for(int i = 0, length = files.length; i<length; i++){
		
			if(files[i] instanceof URL){
				imgfile = ((URL)files[i]).getFile().toLowerCase();		
			}else if(files[i] instanceof File){
				imgfile = ((File)files[i]).getName().toLowerCase();
			}else if(files[i] instanceof String){
				imgfile = ((String)files[i]).toLowerCase();
			}
		
			log.info(imgfile);
			log.debug(imgfile);
		
			// Both suffixes are tested because a name ending in "tiff" does not end in "tif".
			if (imgfile.endsWith("tif") || imgfile.endsWith("tiff") ) {
				tiffconvert(document, files[i]);
			}else{
				imgconvert(document, files[i]);
			}
		
		}
		
		// Closing fires onCloseDocument, which fills in the page total, before the buffer is
		// copied out.
		document.close();
		
		}finally{
			if(baos != null){
				// enviando el informe
		        FileOutputStream fos = new FileOutputStream(new File(filename));
		        baos.writeTo(fos);
		        fos.flush();
		        fos.close();
		        baos.close();
			}
		}
	}	

	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			// Created on each document open, so every convert run gets a new header, opacity
			// state, template and font.
			table = new PdfPTable(2);
            gstate = new PdfGState();
            gstate.setFillOpacity(0.3f);
            gstate.setStrokeOpacity(0.3f);
            // A 100x100 template whose bounding box is widened to start at -20,-20.
            tpl = writer.getDirectContent().createTemplate(100, 100);
            tpl.setBoundingBox(new Rectangle(-20, -20, 100, 100));
			helv = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
		}
		catch(Exception e) {
			// onOpenDocument declares no checked exceptions, so failures such as font creation are
			// wrapped in the runtime ExceptionConverter.
			throw new ExceptionConverter(e);
		}
	}

	/**
	 * Runs after each page's content; saveState and restoreState keep the opacity and gray fill
	 * from affecting later drawing.
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte cb = writer.getDirectContent();
	    cb.saveState();
	    
	    //cabecera
	    table.setTotalWidth(document.right() - document.left());
        // Rows 0 to -1 mean all rows, drawn across the text width 50 points below the page top.
        table.writeSelectedRows(0, -1, 
                document.left(),
                document.getPageSize().getHeight() - 50f, cb);
	    
	    // pie
	    if(isPageno()){
		    String text = "Pag "+writer.getPageNumber()+" de ";
		    float textSize = helv.getWidthPoint(text, 12);
		    float textBase = document.bottom() - 20;
		    cb.beginText();
		    cb.setFontAndSize(helv, 12);
		    // Odd pages put the label at the left margin with the total right after it. Even pages
		    // right-align it and reserve one digit's width for the total: for page 2 the label
		    // starts at right - textSize - width("0") and the template at right - width("0").
		    if((writer.getPageNumber() & 1) == 1){
			    cb.setTextMatrix(document.left(), textBase);
			    cb.showText(text);
			    cb.endText();
			    cb.addTemplate(tpl, document.left() + textSize, textBase);
		    }else{
			    float adjust = helv.getWidthPoint("0", 12);
			    cb.setTextMatrix(document.right() - textSize - adjust, textBase);
			    cb.showText(text);
			    cb.endText();
			    cb.addTemplate(tpl, document.right() - adjust, textBase);
		    }
	    }
	    
	    // generada por:
	    if(this.getGenerated_by()!=null){
	    	 float textSize = helv.getWidthPoint(this.getGenerated_by(), 10);
	    	 // With 72-point top and bottom margins, a 40-point offset keeps the line inside the
	    	 // margin band.
	    	 float textBase = (this.getGenerated_by_pos()==TOP)? document.top()+40 : document.bottom()-40;
	    	 cb.beginText();
	 	    cb.setFontAndSize(helv, 10);
	 	    float adjust = helv.getWidthPoint("0", 10);
	 	    // Right-aligned at the right margin, less one digit's width, matching the even-page
	 	    // footer.
	 	    cb.setTextMatrix(document.right() - textSize - adjust, textBase);
	 	    cb.showText(this.getGenerated_by());
	 	    cb.endText();
	    }
	    
	    
	    
	    if(isWatermark()){
	    	 // water mark
		    cb.setGState(gstate);
		    cb.setColorFill(Color.lightGray);
		    cb.beginText();
	        cb.setFontAndSize(helv, 48);
	        // Centered on the page and rotated 45 degrees at size 48; the second text below uses
	        // size 28 and sits 48 points to the right.
	        cb.showTextAligned(Element.ALIGN_CENTER, 
	        					getWatermark_text(),
	        					document.getPageSize().getWidth() / 2, 
	                            document.getPageSize().getHeight() / 2, 45);
	        cb.endText();
	        
	        if(getWatermark_text2().length()>0){
	        	// water mark 2
	        	cb.setGState(gstate);
	 		    cb.setColorFill(Color.lightGray);
	 		    cb.beginText();
	 	        cb.setFontAndSize(helv, 28);
	 	        cb.showTextAligned(Element.ALIGN_CENTER, 
	 	        					getWatermark_text2(),
	 	        					document.getPageSize().getWidth() / 2 +48, 
	 	                            document.getPageSize().getHeight() / 2, 45);
	 	        cb.endText();
	        }
	    }
	    cb.restoreState();
	}

	public void onCloseDocument(PdfWriter writer, Document document) {
		// The same template was stamped on every page, so writing the number once here updates all
		// the footers.
		tpl.beginText();
        tpl.setFontAndSize(helv, 12);
        tpl.setTextMatrix(0, 0);
        tpl.showText((writer.getPageNumber()-1) + "");
        tpl.endText();
	}	
	
	/**
	 * Opens the source once, counts its pages and adds each page as an image followed by a page
	 * break. Any failure opening or counting is only logged, and the file is skipped.
	 */
	private void tiffconvert(Document document, Object tifffile) throws IOException{
	
		RandomAccessFileOrArray ra = null;
		int comps = 0;
		int pages = 0;
		
		try{
		
			if(tifffile instanceof URL){
				ra = new RandomAccessFileOrArray((URL)tifffile);
			}else if(tifffile instanceof File){
				ra = new RandomAccessFileOrArray(((File)tifffile).getPath());
			}else if(tifffile instanceof String){
				ra = new RandomAccessFileOrArray((String)tifffile);
			}
		
			comps = TiffImage.getNumberOfPages(ra);
		}catch(Throwable e){
			log.error("Excepcion en "+tifffile+" "+e.getMessage());
			return;
		}
		for (int c = 0; c < comps; ++c) {
			try{
				Image img = TiffImage.getTiffImage(ra, c + 1);
				if (img != null) {
					// Images over 500x700 are shrunk. Those wider than 4600 are fit into 800x500
					// and turned 90 degrees, so 5000x3000 becomes 800x480 and then rotated; others
					// fit into 500x800.
					if (img.getScaledWidth() > 500 || img.getScaledHeight() > 700) {
						if (img.getScaledWidth() > 4600) {
							img.scaleToFit(800f, 500f);
							img.setRotationDegrees(90);
						} else {
							img.scaleToFit(500f, 800f);
						}
					}
					document.add(img);
					document.newPage();
					++pages;
				}
			}catch(DocumentException de){
				// An error on any single page becomes an IOException carrying only its message,
				// which ends the whole conversion.
				throw new IOException(de.getMessage());
			}catch(java.lang.RuntimeException re){
				throw new IOException(re.getMessage());
			}
		}
		ra.close();
	}
	
	/**
	 * Adds a non-TIFF image on its own page at its native size. iText element, URL and document
	 * errors are printed and the image is skipped, while an IOException from loading propagates.
	 */
	private void imgconvert(Document document, Object imgfile) throws IOException{
		Image img = null;
		try {
			if(imgfile instanceof URL){
				img = Image.getInstance((URL)imgfile);
			}else if(imgfile instanceof File){
				img = Image.getInstance(((File)imgfile).getPath());
			}else if(imgfile instanceof String){
				img = Image.getInstance((String)imgfile);
			}
			document.add(img);
			document.newPage();
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * @return generated_by
	 */
	public String getGenerated_by() {
		return generated_by;
	}

	/**
	 * @param generated_by el generated_by a establecer
	 */
	public void setGenerated_by(String generated_by) {
		// Setters affect later convert calls, since convert copies these values into the
		// page-event instance.
		this.generated_by = generated_by;
	}

	/**
	 * @return generated_by_pos
	 */
	public int getGenerated_by_pos() {
		return generated_by_pos;
	}

	/**
	 * @param generated_by_pos el generated_by_pos a establecer
	 */
	public void setGenerated_by_pos(int generated_by_pos) {
		this.generated_by_pos = generated_by_pos;
	}

	/**
	 * @return pageno
	 */
	public boolean isPageno() {
		return pageno;
	}

	/**
	 * @param pageno el pageno a establecer
	 */
	public void setPageno(boolean pageno) {
		this.pageno = pageno;
	}

	/**
	 * @return watermark_text
	 */
	public String getWatermark_text() {
		return watermark_text;
	}

	/**
	 * @param watermark_text el watermark_text a establecer
	 */
	public void setWatermark_text(String watermark_text) {
		this.watermark_text = watermark_text;
	}
	
	/**
	 * @return watermark
	 */
	public boolean isWatermark() {
		return watermark;
	}

	/**
	 * @param watermark el watermark a establecer
	 */
	public void setWatermark(boolean watermark) {
		this.watermark = watermark;
	}	

	/**
	 * @return watermark_text2
	 */
	public String getWatermark_text2() {
		return watermark_text2;
	}

	/**
	 * @param watermark_text2 el watermark_text2 a establecer
	 */
	public void setWatermark_text2(String watermark_text2) {
		this.watermark_text2 = watermark_text2;
	}	
}
