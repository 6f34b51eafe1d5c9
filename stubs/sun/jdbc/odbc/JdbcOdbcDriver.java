/*
 * Stand-in for the JDBC-ODBC bridge, which left the JDK in Java 8. It accepts jdbc:odbc:NAME
 * and hands the connection, with the given user and password, to an H2 database for the data
 * source NAME: the file database NAME in the working folder, or the H2 URL that the system
 * property odbc.NAME gives. On connecting, schema.sql creates the tables that are absent.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String name = url.substring(PREFIX.length());
		String h2 = System.getProperty("odbc." + name, "jdbc:h2:./" + name);
		return org.h2.Driver.load().connect(h2 + ";INIT=RUNSCRIPT FROM 'classpath:/schema.sql'", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
