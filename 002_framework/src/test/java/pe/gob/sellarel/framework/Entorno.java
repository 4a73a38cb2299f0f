package pe.gob.sellarel.framework;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Lo que el contenedor da a las pruebas: una base H2 en modo Oracle creada con el DDL del framework
 * y un JNDI con los data sources que busca el codigo.
 */
public final class Entorno {

	private static DataSource ds;
	private static SimpleNamingContextBuilder jndi;

	private Entorno() {
	}

	public static synchronized DataSource baseDatos() throws SQLException {
		if (ds == null) {
			JdbcDataSource h2 = new JdbcDataSource();
			h2.setURL("jdbc:h2:mem:fw;MODE=Oracle;DB_CLOSE_DELAY=-1");
			ejecutar(h2, "RUNSCRIPT FROM 'classpath:sql/framework.sql'");
			ds = h2;
		}
		return ds;
	}

	/**
	 * Cuantos descriptores de este proceso siguen abiertos sobre el archivo (Linux).
	 */
	public static int abiertos(File archivo) throws IOException {
		Path ruta = archivo.getCanonicalFile().toPath();
		File[] descriptores = new File("/proc/self/fd").listFiles();
		int n = 0;
		for (int i = 0; i < descriptores.length; i++) {
			try {
				n += Files.readSymbolicLink(descriptores[i].toPath()).equals(ruta) ? 1 : 0;
			} catch (IOException e) {
				// el descriptor se cerro mientras se listaba
			}
		}
		return n;
	}

	public static void ejecutar(DataSource base, String sql) throws SQLException {
		Connection con = base.getConnection();
		try {
			con.createStatement().execute(sql);
		} finally {
			con.close();
		}
	}

	public static synchronized SimpleNamingContextBuilder jndi() throws NamingException, SQLException {
		if (jndi == null) {
			jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
			String[] nombres = { "java:comp/env/jdbc/dcpdtinternet", "java:comp/env/jdbc/dcrfisca",
				"java:comp/env/jdbc/dcbdseq", "java:comp/env/jdbc/dxrfisca" };
			for (int i = 0; i < nombres.length; i++) {
				jndi.bind(nombres[i], baseDatos());
			}
			// una sola sesion, como la del pool de secuencias: currval solo existe tras nextval en ella
			jndi.bind("jdbc/dcbdseq", new SingleConnectionDataSource(baseDatos().getConnection(), true));
		}
		return jndi;
	}
}
