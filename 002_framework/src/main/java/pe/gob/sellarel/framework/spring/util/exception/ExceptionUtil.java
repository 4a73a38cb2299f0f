package pe.gob.sellarel.framework.spring.util.exception;

import java.util.Formatter;
import java.util.Locale;
import java.util.ResourceBundle;

public class ExceptionUtil {

	private static final String BUNDLE_NAME = "pe.gob.sellarel.framework.spring.util.exception.ErrorMessages"; //$NON-NLS-1$

	private static final ResourceBundle	errorMessagesResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);	
	private static final String MENSAJE_DEFAULT = "---- No existe un mensaje asociado a este codigo de Error ----";
	private static final String paqueteSUNAT = "pe.gob.sellarel";
	
	/**
	 * Unknown codes return the default text unformatted, so placeholders apply only to real bundle
	 * messages. For example, "Error %s en %d" with ("RUC", 3) gives "Error RUC en 3".
	 */
	public static String getMensajeError(String codError, Object...param) {
		StringBuilder sb = new StringBuilder();
		String mensaje = getMensajeError(codError);
		
		if(mensaje.equals(MENSAJE_DEFAULT)) return mensaje;
		
		// A call with no params passes an empty array, not null, so the message still goes through
		// Formatter. A literal % in it must then be written %%.
		if(param != null){
			Formatter ft = new Formatter(sb, Locale.getDefault());
			ft.format(mensaje, param);
				
			mensaje = ft.toString();
			ft.close();
		}
		return mensaje;
	}

	public static String getMensajeError(String codError) {
		String mensaje = MENSAJE_DEFAULT;	
		// Missing keys, and a null code, fall back to MENSAJE_DEFAULT instead of throwing.
		try {
			mensaje = errorMessagesResourceBundle.getString(codError);
		} catch (Exception e) {
			//no se pierde tiempo aqui tratando el error
		}
				
		 return mensaje;
	}
	
	/**
	 * Devuelve el stackTrace completo del error
	 * @param throwable registro de error
	 * @return stackTrace del error
	 */	
	public static String getStackTraceAsString(Throwable throwable) {
		return getStackTraceAsString(throwable, Integer.MAX_VALUE);
	}
	
	/**
	 * Devuelve el stackTrace acotado, mostrando las 2 primeras líneas
	 * y las del paquete SUNAT
	 * @param throwable registro de error
	 * @return stackTrace acortado
	 */
	public static String getShortStackTraceAsString(Throwable throwable) {
		return getStackTraceAsString(throwable, 3);
	}
	
	/**
	 * Devuelve el stackTrace con las primeras (limit - 1) líneas;
	 * las líneas del paquete SUNAT se incluyen siempre.
	 * @param throwable registro de error
	 * @param limit limite de líneas
	 * @return stackTrace del error, o null si throwable es null
	 */
	public static String getStackTraceAsString(Throwable throwable, int limit) {
		
		if (throwable == null) {
			return null;
		}

		String cabecera = throwable.toString();

		String mensaje = "";	
		StackTraceElement[] stackTraceElement = throwable.getStackTrace();
				
		// contador starts at 1, so frames 1 to limit-1 always pass. Later frames pass only if
		// their class is under pe.gob.sellarel. With limit 3, two frames are kept.
		int contador = 0;
		for (StackTraceElement ste : stackTraceElement) {
			contador++;
			
			if (contador < limit || ste.getClassName().startsWith(paqueteSUNAT)) {
				mensaje = mensaje.concat("\n ").concat(ste.toString());
			}
		}
		
		Throwable ourCause = throwable.getCause();
		
		if(ourCause != null) {
			// Causes are written in full, without the limit or the package filter.
			mensaje  = mensaje.concat(getStackTraceAsCause(throwable,ourCause));
		}
		mensaje = cabecera.concat(mensaje);
		
		return mensaje;
	}
	
	private static String getStackTraceAsCause(Throwable errorPadre, Throwable errorHijo) {
		StackTraceElement[] trace = errorPadre.getStackTrace();
		StackTraceElement[] causedTrace = errorHijo.getStackTrace();
		
        // Se descartan las lineas finales comunes entre padre e hijo
        int indicePadre = trace.length -1;
        int indiceHijo = causedTrace.length - 1;
        // Both traces are walked from the bottom while frames match, and the shared tail becomes
        // "... n more". Example: a cause with 8 frames whose last 5 equal the parent's stops at
        // indiceHijo 2. That prints 3 frames, and framesInCommon is 8-1-2=5.
        while (indicePadre >= 0 && indiceHijo >= 0 && trace[indicePadre].equals(causedTrace[indiceHijo])) {
        	indicePadre--;
        	indiceHijo--;
        }
		
        int framesInCommon = causedTrace.length - 1 - indiceHijo;

		String mensaje = "\nCaused by: ".concat(errorHijo.toString());
		
		for (int i = 0; i <= indiceHijo; i++){
			mensaje  = mensaje.concat("\nat ").concat(causedTrace[i].toString());
		}
		
		if (framesInCommon != 0){
			mensaje  = mensaje.concat("\n... ").concat(Integer.toString(framesInCommon)).concat(" more");
		}
		
		Throwable ourCause = errorHijo.getCause();
		
		// Each level is compared against its direct parent, not the top throwable.
		if(ourCause != null) {
			mensaje  = mensaje.concat(getStackTraceAsCause(errorHijo,ourCause));
		}
		
		return mensaje;
	}
	
}
