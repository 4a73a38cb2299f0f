/*
 * Returns SequenceDAO's value for the named sequence, read through the data source ServiceLocator
 * finds under jdbc/dcbdseq, with a new DAO built on each call.
 */
package pe.gob.sellarel.framework.util.bean;

import pe.gob.sellarel.framework.core.pattern.ServiceLocator;
import pe.gob.sellarel.framework.util.dao.SequenceDAO;

public class SequenceBean {

    public int getSecuencia(String nombreSecuencia) {

        SequenceDAO seq = new SequenceDAO();
        return seq.getSequence(ServiceLocator.getInstance().getDataSource("jdbc/dcbdseq"), nombreSecuencia);

    }
}
