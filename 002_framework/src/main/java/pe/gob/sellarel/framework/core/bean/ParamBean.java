package pe.gob.sellarel.framework.core.bean;

import java.io.Serializable;

/**
 * Elemento de un catalogo de parametros: codigo, descripcion, descripcion corta y siglas.
 * El orden natural es por la descripcion sin espacios a los extremos.
 */
public class ParamBean implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private String codigo;
	private String descripcion;
	private String descripcionCorta;
	private String siglas;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcionCorta() {
		return descripcionCorta;
	}

	public void setDescripcionCorta(String descripcionCorta) {
		this.descripcionCorta = descripcionCorta;
	}

	public String getSiglas() {
		return siglas;
	}

	public void setSiglas(String siglas) {
		this.siglas = siglas;
	}

	public int compareTo(Object o) {
		String s1 = descripcion != null ? descripcion.trim() : "";
		String s2 = ((ParamBean) o).getDescripcion() != null ? ((ParamBean) o).getDescripcion().trim() : "";
		return s1.compareTo(s2);
	}
}
