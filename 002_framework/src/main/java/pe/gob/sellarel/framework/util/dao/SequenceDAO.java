/*
 * Reads the next or current value of a named database sequence and returns it as an int. Each
 * public method either resolves a data source by name through ServiceLocator or takes one
 * directly. Both paths end in runSequence, which builds a select against dual using nextval (tipo
 * 1) or currval (tipo 2). getValor then pulls the single aliased column out of the returned row
 * map.
 */
package pe.gob.sellarel.framework.util.dao;

import java.math.BigDecimal;
import java.util.Map;

import javax.sql.DataSource;

import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.core.dao.DAOException;
import pe.gob.sellarel.framework.core.pattern.ServiceLocator;

public class SequenceDAO extends DAOAbstract {
    /**
     * Obtiene el valor siguiente de una secuencia.
     */
    public int getSequence(String dataSourceName, String sequenceId) throws DAOException {
        if (log.isDebugEnabled())
            log.debug(new StringBuffer("getSequence(").append(dataSourceName).append(",").append(sequenceId).append(")").toString());

        DataSource datasource = ServiceLocator.getInstance().getDataSource(dataSourceName);
        return getSequence(datasource, sequenceId);
    }

    /**
     * Obtiene el valor siguiente de una secuencia.
     */
    public int getSequence(DataSource datasource, String sequenceId) throws DAOException {
        if (log.isDebugEnabled())
            log.debug(new StringBuffer("getSequence(").append(datasource).append(",").append(sequenceId).append(")").toString());

        Map row = runSequence(datasource, sequenceId, 1);
        return getValor(row);
    }

    /**
     * Obtiene el valor actual de una secuencia.
     */
    public int getCurrentSequence(String dataSourceName, String sequenceId) throws DAOException {
        if (log.isDebugEnabled())
            log.debug(new StringBuffer("getSequence(").append(dataSourceName).append(",").append(sequenceId).append(")").toString());

        DataSource dataSource = ServiceLocator.getInstance().getDataSource(dataSourceName);
        return getCurrentSequence(dataSource, sequenceId);
    }

    /**
     * Obtiene el valor actual de una secuencia.
     */
    public int getCurrentSequence(DataSource datasource, String sequenceId) throws DAOException {
        if (log.isDebugEnabled())
            log.debug(new StringBuffer("getSequence(").append(datasource).append(",").append(sequenceId).append(")").toString());

        // Tipo 2 selects currval instead of nextval.
        Map row = runSequence(datasource, sequenceId, 2);
        return getValor(row);
    }

    /**
     * Tipo 1 becomes nextval and tipo 2 becomes currval, and this class passes no other value. For
     * sequenceId SEQ_X and tipo 1 the query is "select SEQ_X.nextval secuencia from dual", whose
     * column is aliased secuencia for getValor.
     */
    private Map runSequence(DataSource datasource, String sequenceId, int tipo) {
        String sql = null;
        String stipo = null;
        if (tipo == 1)
            stipo = "nextval";
        else if (tipo == 2)
            stipo = "currval";

        // Utilizaremos Oracle
        sql = new StringBuffer("select ").append(sequenceId).append(".").append(stipo).append(" secuencia from dual").toString();

        Map row = executeQueryUniqueResult(datasource, sql);

        return row;
    }

    private int getValor(Map row) {
        Object o = null;
        // Both spellings of the alias are looked up, lower case first, so the value is found
        // whichever case the row map keys use.
        if (row.containsKey("secuencia"))
            o = row.get("secuencia");
        else if (row.containsKey("SECUENCIA"))
            o = row.get("SECUENCIA");

        if (log.isDebugEnabled())
            log.debug(o.getClass().getName());
        // -1 is returned when the value is neither a BigDecimal nor a Long. A BigDecimal of 42
        // yields 42, and values past int range wrap because intValue keeps only the low-order 32
        // bits.
        int sequence = -1;
        if (o instanceof BigDecimal)
            sequence = ((BigDecimal) o).intValue();
        else if (o instanceof Long)
            sequence = ((Long) o).intValue();

        if (log.isDebugEnabled())
            log.debug(new StringBuffer("getSequence->").append(sequence).toString());
        return sequence;
    }
}
