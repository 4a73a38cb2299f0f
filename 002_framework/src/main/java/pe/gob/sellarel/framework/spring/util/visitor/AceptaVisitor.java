package pe.gob.sellarel.framework.spring.util.visitor;

/**
 * Interfaz para aceptar el visitor
 *
 */
public interface AceptaVisitor {
	/**
	 * Implementers pass themselves to visitor.visit so the visitor handles each element.
	 */
	void accept(Visitor visitor);
}
