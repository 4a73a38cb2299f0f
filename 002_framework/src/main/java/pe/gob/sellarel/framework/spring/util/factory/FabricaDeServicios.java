package pe.gob.sellarel.framework.spring.util.factory;

/**
 * Interfaz Fabrica de Servicios.
 * 
 */

public interface FabricaDeServicios{
    
    /**
     * The generic return lets callers assign the service without a cast. A mismatched type fails
     * at the assignment.
     */
    public <C> C getService(String nombreServicio);

}
