package pe.gob.sellarel.framework.util.buzon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Error ocurrido en el buzon electronico
 * 
 *  
 */
public class BuzonElectronicoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor vacio
     */
    public BuzonElectronicoException() {
    }

    /**
     * Constructor de BuzonElectronicoException
     * 
     * @param origen
     *            Objeto que origina el error
     * @param mensaje
     *            Mensaje a mostrar
     */
    public BuzonElectronicoException(Object origen, String mensaje) {
        // Building the exception already logs it at error level, with the stack trace at debug
        // level, so throwers need not log it again. The no-argument constructor logs nothing.
        super(mensaje);

        Log log = LogFactory.getLog(origen.getClass());

        log.error(origen.getClass().getName() + "|" + mensaje);
        log.debug("Error", this);
    }
}
