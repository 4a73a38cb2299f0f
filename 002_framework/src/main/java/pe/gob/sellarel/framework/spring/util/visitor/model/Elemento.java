package pe.gob.sellarel.framework.spring.util.visitor.model;

import java.io.Serializable;
import java.util.Map;

import pe.gob.sellarel.framework.spring.util.visitor.AceptaVisitor;
import pe.gob.sellarel.framework.spring.util.visitor.Visitor;

/**
 * Clase para manejo de estructura de ruta tipo XPATH
 *
 */
public class Elemento implements AceptaVisitor, Serializable{
	@Override
	public void accept(Visitor visitor) {
		// Passes this instance, so the visitor's type parameter resolves to Elemento even when
		// called on a subclass.
		visitor.visit(this);
	}
	
	public Elemento getThis(){
		return this;
	}
	
	private String ruta;
	
	private String nombre;
	
	/**
	 * Serializing an Elemento needs the map stored here to be serializable too.
	 */
	private Map<String, String> rutaAtributos;
	
	private Elemento padre;	

	/**
	 * @return the ruta
	 */
	public String getRuta() {
		return ruta;
	}

	/**
	 * @param ruta the ruta to set
	 */
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @return the rutaAtributos
	 */
	public Map<String, String> getRutaAtributos() {
		return rutaAtributos;
	}

	/**
	 * @param rutaAtributos the rutaAtributos to set
	 */
	public void setRutaAtributos(Map<String, String> rutaAtributos) {
		this.rutaAtributos = rutaAtributos;
	}

	/**
	 * Adiciona Ruta de Atributos
	 * @param key
	 * @param ruta
	 */
	public void addRutaAtributos(String key, String ruta) {
		// The field starts null, so setRutaAtributos must supply a mutable map before entries are
		// added or read.
		this.rutaAtributos.put(key,ruta);
	}
	
	/**
	 * Obtiene Ruta de Atributo dado
	 * @param key
	 * @return
	 */
	public String getRutaAtributo(String key) {
		return this.rutaAtributos.get(key);
	}

	/**
	 * @return the padre
	 */
	public Elemento getPadre() {
		return padre;
	}

	/**
	 * @param padre the padre to set
	 */
	public void setPadre(Elemento padre) {
		this.padre = padre;
	}

}
