/*
 * Query and update helpers for subclasses go through two private methods that each take a fresh
 * connection from the data source, bind parameters with setParametros and close everything in
 * cerrar. Queries build each row through getValor, and an optional BeanMapper can replace the row
 * object. update2 fills a SQL template before delegating to executeUpdate. The only instance state
 * is the logger.
 */
package pe.gob.sellarel.framework.core.dao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.dao.interfaz.BeanMapper;
import pe.gob.sellarel.framework.core.pattern.ServiceLocator;

/**
 * Base de los DAO JDBC. Cada fila se devuelve como un LinkedHashMap en el orden de las columnas,
 * con el nombre de la columna en minusculas como llave; una columna binaria (BLOB) se entrega como
 * un archivo temporal con su contenido. Todo SQLException se convierte en DAOException.
 */
public abstract class DAOAbstract {

	/**
	 * getClass() is the runtime class, so the logger is named after the concrete DAO subclass.
	 */
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * @param jndi nombre JNDI del data source
	 */
	protected DataSource getDataSource(String jndi) {
		// Goes through the ServiceLocator cache, so JNDI is consulted once per name.
		return ServiceLocator.getInstance().getDataSource(jndi);
	}

	protected List executeQuery(DataSource ds, String sql) throws DAOException {
		// An empty array is passed because setParametros loops over params.length; params must
		// never be null.
		return executeQuery(ds, sql, new Object[0], null);
	}

	protected List executeQuery(DataSource ds, String sql, Object[] params) throws DAOException {
		return executeQuery(ds, sql, params, null);
	}

	protected List executeQuery(DataSource ds, String sql, BeanMapper mapper) throws DAOException {
		return executeQuery(ds, sql, new Object[0], mapper);
	}

	protected Map executeQueryUniqueResult(DataSource ds, String sql) throws DAOException {
		return executeQueryUniqueResult(ds, sql, new Object[0]);
	}

	/**
	 * @return la primera fila, o null si la consulta no devuelve filas
	 */
	protected Map executeQueryUniqueResult(DataSource ds, String sql, Object[] params) throws DAOException {
		List filas = executeQuery(ds, sql, params);
		// The whole result is still read and only the first row is kept, so binary columns of
		// later rows are also copied to temporary files.
		return filas.isEmpty() ? null : (Map) filas.get(0);
	}

	protected void insert(DataSource ds, String sql, Object[] params) throws DAOException {
		// The affected-row count from executeUpdate is discarded.
		executeUpdate(ds, sql, params);
	}

	/**
	 * Actualiza con una sentencia plantilla: [COL_EXPR] se llena con "col = ?" por cada llave de datos y
	 * [CONDICION] con " AND col = ?" por cada llave de condicion. Solo se toman las columnas listadas en
	 * propiedades, en ese orden.
	 */
	protected void update2(DataSource ds, String sql, String[] propiedades, Map datos, Map condicion)
		throws DAOException {
		StringBuffer columnas = new StringBuffer();
		StringBuffer condiciones = new StringBuffer();
		List valores = new ArrayList();
		// Example: propiedades {a,b,c}, datos {a:1,c:3}, condicion {b:2} gives "a = ?, c = ?", "
		// AND b = ?" and values [1,3,2]. Data values precede condition values, so the template
		// must place [COL_EXPR] before [CONDICION]. Keys not listed in propiedades are ignored.
		for (int i = 0; i < propiedades.length; i++) {
			if (datos.containsKey(propiedades[i])) {
				columnas.append(columnas.length() > 0 ? ", " : "").append(propiedades[i]).append(" = ?");
				valores.add(datos.get(propiedades[i]));
			}
		}
		for (int i = 0; i < propiedades.length; i++) {
			if (condicion.containsKey(propiedades[i])) {
				condiciones.append(" AND ").append(propiedades[i]).append(" = ?");
				valores.add(condicion.get(propiedades[i]));
			}
		}
		// String.replace substitutes every occurrence of each marker literally.
		String sentencia = sql.replace("[COL_EXPR]", columnas.toString()).replace("[CONDICION]", condiciones.toString());
		executeUpdate(ds, sentencia, valores.toArray());
	}

	private int executeUpdate(DataSource ds, String sql, Object[] params) throws DAOException {
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("executeUpdate: ").append(sql).toString());
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = ds.getConnection();
			ps = con.prepareStatement(sql);
			setParametros(ps, params);
			return ps.executeUpdate();
		} catch (SQLException e) {
			log.error(new StringBuffer(sql).append(": ").append(e.toString()).toString());
			// The SQL and error are logged, then wrapped as an unchecked DAOException keeping the
			// SQLException as cause.
			throw new DAOException(this, e);
		} finally {
			// Runs on success and on failure, so each call's connection is closed.
			cerrar(con, ps, null);
		}
	}

	private List executeQuery(DataSource ds, String sql, Object[] params, BeanMapper mapper) throws DAOException {
		if (log.isDebugEnabled())
			log.debug(new StringBuffer("executeQuery: ").append(sql).toString());
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List filas = new ArrayList();
		try {
			con = ds.getConnection();
			ps = con.prepareStatement(sql);
			setParametros(ps, params);
			rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map fila = new LinkedHashMap();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// Labels are lowercased. If two columns share a label, the later value
					// overwrites the earlier one, which keeps its original position in the
					// LinkedHashMap.
					fila.put(md.getColumnLabel(i).toLowerCase(), getValor(rs, i, md.getColumnType(i)));
				}
				// The mapper sees the ResultSet still on this row plus the built map, and its
				// return value is stored instead of the map.
				filas.add(mapper == null ? fila : mapper.setear(rs, fila));
			}
		} catch (SQLException e) {
			log.error(new StringBuffer(sql).append(": ").append(e.toString()).toString());
			throw new DAOException(this, e);
		} catch (IOException e) {
			// IOException arises only from copying a binary column to its temporary file.
			throw new DAOException(this, e);
		} finally {
			cerrar(con, ps, rs);
		}
		return filas;
	}

	private Object getValor(ResultSet rs, int columna, int tipo) throws SQLException, IOException {
		// Only the four binary SQL types are spooled to disk; everything else is returned as the
		// driver maps it.
		if (tipo != Types.BLOB && tipo != Types.BINARY && tipo != Types.VARBINARY && tipo != Types.LONGVARBINARY) {
			return rs.getObject(columna);
		}
		InputStream in = rs.getBinaryStream(columna);
		if (in == null) {
			return null;
		}
		// A new temporary file for each non-null binary value. It is not deleted here, so the
		// caller owns it.
		File archivo = File.createTempFile("dao", ".tmp");
		OutputStream out = new FileOutputStream(archivo);
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return archivo;
	}

	private void setParametros(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				// A null is always bound as a VARCHAR null, whatever the column type.
				ps.setNull(i + 1, Types.VARCHAR);
			} else if (params[i] instanceof InputStream) {
				// Streams are bound without a length. JDBC parameter indexes are one-based, hence
				// i + 1.
				ps.setBinaryStream(i + 1, (InputStream) params[i]);
			} else {
				ps.setObject(i + 1, params[i]);
			}
		}
	}

	private void cerrar(Connection con, PreparedStatement ps, ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (con != null)
				con.close();
		} catch (SQLException e) {
			log.warn(e.toString());
		}
	}
}
