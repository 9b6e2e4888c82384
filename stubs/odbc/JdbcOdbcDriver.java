/*
 * Stand-in du pont JDBC-ODBC de Java et du pilote ODBC Microsoft Access,
 * absents ici : accepte les URL jdbc:odbc:...;DBQ=<fichier> d'AccesDataSource
 * et passe la main à UCanAccess (jdbc:ucanaccess://<fichier>).
 */
package odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	public static final String BRIDGE = "jdbc:odbc:" ;

	static {
		try{
			DriverManager.registerDriver(new JdbcOdbcDriver()) ;
		}catch(SQLException e){ throw new ExceptionInInitializerError(e) ; }
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if(!acceptsURL(url)) return null ;
		String file = url.substring(url.indexOf("DBQ=") + 4).split(";")[0] ;
		return DriverManager.getConnection("jdbc:ucanaccess://"+file, info) ;
	}

	public boolean acceptsURL(String url) {
		// Unlike the JDK's JDBC-ODBC bridge, which accepts any jdbc:odbc: URL including a plain
		// data source name, this stub also requires DBQ=.
		return url.startsWith(BRIDGE) && url.contains("DBQ=") ;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0] ;
	}

	public int getMajorVersion() {
		return 1 ;
	}

	public int getMinorVersion() {
		return 0 ;
	}

	public boolean jdbcCompliant() {
		return false ;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException() ;
	}
}
