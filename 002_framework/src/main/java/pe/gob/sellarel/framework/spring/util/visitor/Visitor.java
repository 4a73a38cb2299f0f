package pe.gob.sellarel.framework.spring.util.visitor;

import pe.gob.sellarel.framework.spring.util.visitor.model.Elemento;

/**
 * Interfaz Visitor
 *
 */
public interface Visitor {
	<E extends Elemento> void visit(E elemento);

}
