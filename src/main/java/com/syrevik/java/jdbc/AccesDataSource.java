/*
 * Describes an Access database file opened over ODBC: the constructor passes a fixed driver name
 * and bridge prefix with empty credentials. getUrl turns the file path given as source into a
 * connection string.
 */
package com.syrevik.java.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;

public class AccesDataSource extends DataSource{

    public static final String ACCESS_DRIVER = "Microsoft Access Driver (*.mdb, *.accdb)";
    public static final String ACCESS_BRIDGE = "jdbc:odbc:";


    public AccesDataSource(String source) {
        super(ACCESS_DRIVER, ACCESS_BRIDGE, "localhost", source, "", "");
    }

    @Override
    public String getUrl() {
        // For source "resources/BIBLIO.MDB" this yields "jdbc:odbc:Driver=Microsoft Access Driver
        // (*.mdb, *.accdb);DBQ=resources/BIBLIO.MDB".
        return ACCESS_BRIDGE+"Driver="+ACCESS_DRIVER+";DBQ="+getSource();
    }

    @Override
    public Connection getConnexion() {
        // Stays null when getConnection throws; the error is only printed.
        Connection db = null;
        try{
            db = DriverManager.getConnection( getUrl() ) ;
            System.out.println("Connexion \u00e9tablie...") ;
        }catch(Exception e){ System.out.println("Erreur : "+e.getMessage()) ; }
        return db;
    }
}
