package pe.gob.sellarel.framework.spring.util.visitor;

/**
 * Interfaz Visitable 
 *
 */
public interface Visitable {}
