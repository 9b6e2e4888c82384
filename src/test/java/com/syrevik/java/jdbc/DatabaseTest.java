/*
 * Runs Database against a local MySQL server. Each test starts with the Stock database's Produit
 * table holding only row P01. The tests then check selects, inserts, updates, deletes and raw
 * statements through String[][] results, whose row 0 holds the column titles. The output helper
 * captures what main and testSelect print. Two tests also write to the categorie table of a
 * piece_auto database.
 */
package com.syrevik.java.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;

public class DatabaseTest {
	/**
	 * DatabaseManagerTest shares this password, and it must match the server's root account before
	 * any test can connect.
	 */
	static final String PASSWORD = "YOUR_PASSWORD" ;
	Database db ;

	@Before
	public void setUp() {
		db = new Database(new MySQLDataSource("localhost", "Stock", "root", PASSWORD)) ;
		db.executeUpdate("DELETE FROM Produit") ;
		// Starting from this one known row is why the expected lengths count the title row plus
		// P01.
		db.insert("Produit", "P01", "Clavier", 30, 1) ;
	}

	/** Exécuter r en capturant ce qu'il écrit sur la sortie standard */
	static String output(Runnable r) {
		PrintStream old = System.out ;
		ByteArrayOutputStream out = new ByteArrayOutputStream() ;
		// Autoflush pushes each println into out, and the finally restores the old stream even if
		// r throws.
		System.setOut(new PrintStream(out, true)) ;
		try{ r.run() ; }finally{ System.setOut(old) ; }
		return out.toString() ;
	}

	@Test
	public void mainInsertsCategorieAndPrintsId() {
		// \\R splits on any line break, so lines[0] is the message printed by getConnexion and
		// lines[1] is read as the new categorie id.
		String[] lines = output(() -> Main.main(new String[0])).trim().split("\\R") ;
		assertEquals("Connexion \u00e9tablie...", lines[0]) ;
		Database pieces = new Database(new MySQLDataSource("localhost", "piece_auto", "root", PASSWORD)) ;
		String[][] res = pieces.select("categorie", "id", lines[1]) ;
		assertEquals(2, res.length) ;
		assertEquals("test3", res[1][1]) ;
	}

	@Test
	public void testInsertThenTestSelect() {
		db.testInsert() ;
		assertEquals("Souris", db.select("Produit", "code", "C04")[1][1]) ;
		// Each field is expected to be followed by a tab, including the last one.
		assertTrue(output(db::testSelect).contains("C04\tSouris\t120\t10\t")) ;
	}

	@Test
	public void selectWholeTableByKeyAndLike() {
		db.insert("Produit", "P02", "Souris", 12, 2) ;
		String[][] all = db.select("Produit") ;
		assertArrayEquals(new String[] {"code", "designation", "prix", "depot"}, all[0]) ;
		assertEquals(3, all.length) ;
		// An int value is matched against prix, and index 1 is the first data row.
		assertArrayEquals(new String[] {"P02", "Souris", "12", "2"}, db.select("Produit", "prix", 12)[1]) ;
		String[][] like = db.selectLike("Produit", "designation", "avi") ;
		// "avi" matches Clavier but not Souris, giving the title row plus P01.
		assertEquals(2, like.length) ;
		assertEquals("P01", like[1][0]) ;
	}

	@Test
	public void insertAndInsertAuto() {
		assertEquals(1, db.insert("Produit", "P02", "Souris", 12, 2)) ;
		assertEquals("Souris", db.select("Produit", "code", "P02")[1][1]) ;
		Database pieces = new Database(new MySQLDataSource("localhost", "piece_auto", "root", PASSWORD)) ;
		// The id returned is expected to be the generated key, even though "0" is passed for that
		// column.
		int id = pieces.insertAuto("categorie", "0", "freins") ;
		assertEquals("freins", pieces.select("categorie", "id", id)[1][1]) ;
	}

	@Test
	public void updateFieldAndWholeRow() {
		assertEquals(1, db.update("Produit", "code", "P01", "prix", 35)) ;
		assertEquals("35", db.select("Produit", "code", "P01")[1][2]) ;
		// Updating the whole row also changes the key, so P01 becomes P09.
		assertEquals(1, db.update("Produit", "code", "P01", "P09", "Tapis", 5, 3)) ;
		assertArrayEquals(new String[] {"P09", "Tapis", "5", "3"}, db.select("Produit")[1]) ;
	}

	@Test
	public void delete() {
		assertEquals(1, db.delete("Produit", "code", "P01")) ;
		assertEquals(1, db.select("Produit").length) ;
	}

	@Test
	public void executeUpdateAndExecuteSelect() {
		assertEquals(1, db.executeUpdate("UPDATE Produit SET depot = 7 WHERE code = 'P01'")) ;
		assertEquals("7", db.executeSelect("SELECT depot FROM Produit WHERE code = 'P01'")[1][0]) ;
	}

	@Test
	public void errorsGiveNull() {
		// getConnexion catches the login failure, prints it and returns null instead of throwing.
		assertNull(new MySQLDataSource("localhost", "Stock", "root", "wrong").getConnexion()) ;
		assertNull(db.select("Inconnue")) ;
	}
}
