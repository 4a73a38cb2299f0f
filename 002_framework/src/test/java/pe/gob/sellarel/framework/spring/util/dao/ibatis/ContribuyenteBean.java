/*
 * Plain bean with ruc and nombre properties and two constructors, used by the iBatis DAO tests and
 * the JSON filter test.
 */
package pe.gob.sellarel.framework.spring.util.dao.ibatis;

public class ContribuyenteBean {

	private String ruc;
	private String nombre;

	public ContribuyenteBean() {
	}

	public ContribuyenteBean(String ruc, String nombre) {
		this.ruc = ruc;
		this.nombre = nombre;
	}

	public String getRuc() {
		return ruc;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
