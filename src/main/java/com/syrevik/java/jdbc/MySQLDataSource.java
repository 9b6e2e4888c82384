/*
 * Describes a MySQL database reached through the MySQL JDBC driver. The shorter constructors fill
 * in host "localhost", user "root" or an empty password and pass them to the four-argument one.
 */
package com.syrevik.java.jdbc;

public class MySQLDataSource extends DataSource {

    public static final String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
    public static final String MYSQL_BRIDGE = "jdbc:mysql:";

    public MySQLDataSource(String host, String source, String user, String password) {
        super(MYSQL_DRIVER, MYSQL_BRIDGE, host, source, user, password);
    }

    public MySQLDataSource(String host, String source, String user) {
        this(host, source, user, "");
    }

    public MySQLDataSource(String host, String source) {
        this(host, source, "root", "");
    }

    public MySQLDataSource(String source) {
        this("localhost", source, "root", "");
    }

    @Override
    public String getUrl() {
        return getBridge() +"//" +getHost()+"/"+getSource();
    }
}
