/*
 * Creates an Access 2000 .mdb file with two Authors rows in a temporary folder, then reads it back
 * through AccesDataSource and Database.select.
 */
package com.syrevik.java.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AccesDataSourceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder() ;

	@Test
	public void selectFromMdbFile() throws Exception {
		String path = tmp.getRoot().getPath()+"/biblio.mdb" ;
		// newDatabaseVersion=V2000 makes UCanAccess create the file, and the try closes this
		// connection before Database opens its own.
		try(Connection c = DriverManager.getConnection("jdbc:ucanaccess://"+path+";newDatabaseVersion=V2000")){
			Statement sql = c.createStatement() ;
			sql.executeUpdate("CREATE TABLE Authors (Au_ID INTEGER PRIMARY KEY, Author VARCHAR(50))") ;
			sql.executeUpdate("INSERT INTO Authors VALUES (1, 'Hugo'), (2, 'Zola')") ;
		}
		String[][] res = new Database(new AccesDataSource(path)).select("Authors") ;
		// Three rows means the column-title row plus both authors.
		assertEquals(3, res.length) ;
		assertArrayEquals(new String[] {"Au_ID", "Author"}, res[0]) ;
		assertArrayEquals(new String[] {"2", "Zola"}, res[2]) ;
	}
}
