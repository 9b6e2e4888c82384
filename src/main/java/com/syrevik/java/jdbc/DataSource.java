package com.syrevik.java.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Every field is set once in the constructor; the subclass builds its connection URL through
 * getUrl() and the getters.
 */
public abstract class DataSource {
	private String driver ;
	private String bridge ;
	private String host ;
	private String source ;
	private String user ;
	private String password ;

	/** Constructeur */
	public DataSource(String driver, String bridge, String host, String source, String user, String password) {
		this.driver = driver ;
		this.bridge = bridge ;
		this.host = host ;
		this.source = source ;
		this.user = user ;
		this.password = password ;
	}

	/** URL de connexion propre à chaque SGBD */
	public abstract String getUrl() ;

	/** Bridge Getter */
	public String getBridge() {
		return bridge;
	}

	/** Host Getter */
	public String getHost() {
		return host;
	}

	/** Source Getter */
	public String getSource() {
		return source;
	}

	/**
	 * Charger le pilote puis ouvrir une connexion à la base
	 */
	public Connection getConnexion() {
		// Stays null when loading the driver or connecting fails; the error is only printed, so
		// callers must check for null.
		Connection db = null ;
		try{
			Class.forName(driver) ;
			db = DriverManager.getConnection(getUrl(), user, password) ;
			// DatabaseTest expects this exact text as the first line that Main prints.
			System.out.println("Connexion \u00e9tablie...") ;
		}catch(Exception e){ System.out.println("Erreur : "+e.getMessage()) ; }
		return db ;
	}
}
