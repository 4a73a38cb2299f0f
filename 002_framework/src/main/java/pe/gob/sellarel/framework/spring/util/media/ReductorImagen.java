package pe.gob.sellarel.framework.spring.util.media;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codec.TIFFField;
import com.sun.media.jai.codecimpl.TIFFImageDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.OpImage;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;

public class ReductorImagen {
	
	/**
	 * TIFF ResolutionUnit code 2 means inches.
	 */
	private static final char TIFF_RESOLUTION_INCHES = 2; // Unidad de resolución: pulgadas
	
	private static final int X_RESOLUTION = 150;
	private static final int Y_RESOLUTION = 150;
	
	private static int MODO_UNITARIO = 0;
	private static int MODO_DUPLICADO = 1;

	/**
	 * Cambia la escala de una imagen con extensión
	 * TIF.
	 * 
	 * @param rutaEntrada
	 * @param rutaSalida
	 * @param nombreArchivo
	 * @param modo
	 * @param escalaX
	 * @param escalaY
	 * @return
	 * @throws Exception
	 */
	public static boolean cambiarEscalaTif(String rutaEntrada, String rutaSalida, String nombreArchivo, int modo, float escalaX, float escalaY) throws Exception {
		
		FileInputStream fis = null;
		FileOutputStream fos = null;
		SeekableStream sis = null;
		
		boolean operacionesRealizadas = false;
		
		// Carga en memoria la imagen original TIF
		fis = new FileInputStream(rutaEntrada + nombreArchivo);
		try {
			// true allows seeking backwards, which the TIFF decoder needs on a plain file stream.
			sis = SeekableStream.wrapInputStream(fis, true);
		
			RenderedOp imagen = JAI.create("stream", sis);
			((OpImage) imagen.getRendering()).setTileCache(null);
		
			// INTERPOLACION
			Interpolation interpolation;
			// Nearest neighbour creates no intermediate grey values, so a bilevel source stays bilevel
			// for Group 4.
			interpolation = Interpolation.getInstance(Interpolation.INTERP_NEAREST); 
		
			ParameterBlockJAI pb = new ParameterBlockJAI("scale");
			pb.addSource(imagen);
			// e.g. 0.5 on a 2000x3000 page gives 1000x1500.
			pb.setParameter("xScale", escalaX);
			pb.setParameter("yScale", escalaY);
			pb.setParameter("xTrans", 0.0f);
			pb.setParameter("yTrans", 0.0f);
			pb.setParameter("interpolation", interpolation);
			RenderedOp imagenEscalada = JAI.create("scale", pb, null);

			// Configurar el formato de codificación TIFF
			TIFFEncodeParam parametrosCodificacion = new TIFFEncodeParam();
			// Group 4 encodes only bilevel images; other sources fail at encode.
			parametrosCodificacion.setCompression(TIFFEncodeParam.COMPRESSION_GROUP4); // COMPRESION G4
		
			TIFFField[] tiffFields = new TIFFField[3];
			// Stored as rationals 150/1, i.e. 150 dots per inch, whatever the scale.
			tiffFields[0] = new TIFFField(TIFFImageDecoder.TIFF_X_RESOLUTION, TIFFField.TIFF_RATIONAL, 1, new long[][]{{X_RESOLUTION, 1}});
			tiffFields[1] = new TIFFField(TIFFImageDecoder.TIFF_Y_RESOLUTION, TIFFField.TIFF_RATIONAL, 1, new long[][]{{Y_RESOLUTION, 1}});
			tiffFields[2] = new TIFFField(TIFFImageDecoder.TIFF_RESOLUTION_UNIT, TIFFField.TIFF_SHORT, 1, new char[]{TIFF_RESOLUTION_INCHES});
		
			parametrosCodificacion.setExtraFields(tiffFields);

			// Asigna ruta temporal si es UNITARIO o asigna la redireccion a la ruta que pertenece al Mesa de Trabajo.
			if (modo == MODO_UNITARIO) {
				//Cuando se cambia una imagen unica, se escribe en un archivo temporal en la misma ubicacion que la escala original.
				fos = new FileOutputStream(rutaEntrada + nombreArchivo + "_temp");
			} else if (modo == MODO_DUPLICADO) {
				//Se genera un duplicado de la imagen cambiando la escala. Se ubica en la carpeta Ducplicados de la mesa.
				fos = new FileOutputStream(rutaSalida + nombreArchivo);
			}
		
			// Input streams must stay open until here, since rendering pulls from them during encode.
			JAI.create("encode", imagenEscalada, fos, "TIFF", parametrosCodificacion);
		} finally {
			// Closed also when decoding, scaling or encoding fails.
			fis.close();
			if (sis != null) {
				sis.close();
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		}
		
		// Al modo UNITARIO. Si el proceso termina bien el archivo que se escribira en temporal se renombra.
		if (modo == MODO_UNITARIO) {
			File archivoOriginal = null;
			File archivoNuevo = null;
			
			boolean eliminoCorrectamente = false;
			boolean renombroCorrectamente = false;
			
			// Elimina el archivo original.
			archivoOriginal = new File(rutaEntrada + nombreArchivo);
			// The original goes first because renameTo onto an existing file can fail.
			eliminoCorrectamente = archivoOriginal.delete();
			
			//Renombra archivo generado con el mismo nombre original. Con ello se considera que fue generado correctamente.
			//Se valida, si archivo fue borrado, al archivo temporal le asignamos el nombre al nombre original.
			if (eliminoCorrectamente) {
				archivoNuevo = new File(rutaEntrada + nombreArchivo + "_temp");
				renombroCorrectamente = archivoNuevo.renameTo(new File(rutaEntrada + nombreArchivo));
			}
			
			if (eliminoCorrectamente && renombroCorrectamente) {
				operacionesRealizadas = true;
			}
		} else if (modo == MODO_DUPLICADO) {
			operacionesRealizadas = true;
		}
		
		return operacionesRealizadas;
	}
}
