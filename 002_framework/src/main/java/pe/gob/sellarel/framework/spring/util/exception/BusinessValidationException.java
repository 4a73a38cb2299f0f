/*
 * Checked exception that carries a list of validation-error maps, built from one map or from a
 * whole list; addError appends further maps and creates the list if it is null.
 */
package pe.gob.sellarel.framework.spring.util.exception;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * La excepcion de negocio se utilizara para las validaciones que:requieran mostrar mensajes<br>
 *  de manera amigable al Usuario, siempre lanzado desde los servicios. <br>
 */
public class BusinessValidationException extends Exception {
	
	private static final long serialVersionUID = -5701106450422452530L;
	private List<Map<String, String>> erroresDeValidacion;

	/**
	 * Wraps the single map in a new list, so this constructor never leaves the field null.
	 */
	public BusinessValidationException(Map<String, String> errorDeValidacion) {
		erroresDeValidacion = new ArrayList<Map<String, String>>();
		erroresDeValidacion.add(errorDeValidacion);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show through; a null list is accepted
	 * and addError creates one when needed.
	 */
	public BusinessValidationException(List<Map<String, String>> erroresDeValidacion) {
		this.erroresDeValidacion = erroresDeValidacion;
	}

	public List<Map<String, String>> getErroresDeValidacion() {
		return this.erroresDeValidacion;
	}

	public void setErroresDeValidacion(List<Map<String, String>> erroresDeValidacion) {
		this.erroresDeValidacion = erroresDeValidacion;
	}

	/**
	 * Returns the same list it appended to, so the caller can keep adding to it.
	 */
	public List<Map<String, String>> addError(Map<String, String> errorDeValidacion) {
		if (this.erroresDeValidacion == null) {
			this.erroresDeValidacion = new ArrayList<Map<String, String>>();
		}
		this.erroresDeValidacion.add(errorDeValidacion);
		return this.erroresDeValidacion;
	}

}
