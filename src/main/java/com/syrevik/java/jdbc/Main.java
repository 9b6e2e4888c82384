/*
 * Runs one of a series of database experiments; the constructor calls only exp17. Each experiment
 * builds a DataSource and wraps it in a Database, whose constructor opens the connection at once.
 * It then selects, inserts, updates, deletes, exports or imports rows.
 */
package com.syrevik.java.jdbc;

import java.util.Arrays;

public class Main {

	/** Constructeur par défaut */
	public Main() {
		// Tests du package
		exp17() ;
	}

	/** Expérimentation 1 */
	void exp01() {
		// The one-argument form means host "localhost", user "root" and an empty password.
		DataSource ds = new MySQLDataSource("Stock") ;
		Database db = new Database(ds) ;
		db.testSelect() ;
	}

	/** Expérimentation 3 */
	void exp03() {
		DataSource ds = new MySQLDataSource("Stock") ;
		Database db = new Database(ds) ;
		// Every value is bound with setString, so 750 and 2 are sent as "750" and "2".
		db.insert("Produit", "C05", "Scanner", 750, 2) ;
		db.testSelect() ;
	}

	/** Expérimentation 4 */
	void exp04() {
		DataSource ds = new MySQLDataSource("Stock") ;
		Database db = new Database(ds) ;
		// Row 0 holds column names and the data rows follow; null comes back on error, and
		// res.length would then throw.
		String[][] res = db.select("Produit") ;
		for(int i=0 ; i<res.length ; i++){
			for(int j=0 ; j<res[i].length ; j++){
				System.out.print(res[i][j]+'\t') ;
			}
			System.out.println() ;
		}
	}

	/** Expérimentation 5 */
	void exp05() {
		// The source here is a file path, placed after DBQ= in the URL.
		DataSource ds = new AccesDataSource("resources/BIBLIO.MDB") ;
		Database db = new Database(ds) ;
		String[][] res = db.select("Authors") ;
		for(int i=0 ; i<res.length ; i++){
			for(int j=0 ; j<res[i].length ; j++){
				System.out.print(res[i][j]+'\t') ;
			}
			System.out.println() ;
		}
	}

	/** Expérimentation 6 */
	void exp06() {
		DataSource ds = new MySQLDataSource("Stock") ;
		Database db = new Database(ds) ;
		DatabaseManager manager = new DatabaseManager(db) ;
		// Writes one '|'-separated file per table under "resources/Stock/", header row first.
		manager.exportToFile() ;
	}

	/** Expérimentation 7 */
	void exp07() {
		DataSource ds = new MySQLDataSource("Stock") ;
		Database db = new Database(ds) ;
		DatabaseManager manager = new DatabaseManager(db) ;
		String data = "1|Martin, Paul|" ;
		// split appends one more separator before scanning, so the data becomes "1|Martin, Paul||"
		// and yields three pieces: "1", "Martin, Paul" and "".
		String[] t = manager.split(data, "|") ;
		for(int i=0 ; i<t.length ; i++){
			System.out.println(i+" : "+t[i]) ;
		}
	}

	/** Expérimentation 8 */
	void exp08() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		DatabaseManager manager = new DatabaseManager(db) ;
		// The header line is skipped, and the insert counts are summed; -1 comes back on any
		// error.
		int n = manager.importToFile("Authors", "resources/biblio/Authors.txt") ;
		System.out.println(n+" Auteur ajoutés") ;
	}

	/** Expérimentation 9 */
	void exp09() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		DatabaseManager manager = new DatabaseManager(db) ;
		// Listed fields are matched case-insensitively against the file's header titles, and only
		// those columns are inserted, in the listed order.
		int n = manager.importSelection("Titles", "resources/biblio/Titles.txt", "|", "ISBN", "Title", "Year Published", "PubID") ;
		System.out.println(n+" Titles ajoutés") ;
		n = manager.importToFile("Authors", "resources/biblio/Authors.txt") ;
		System.out.println(n+" Titles ajoutés") ;
		n = manager.importSelection("Publishers", "resources/biblio/Publishers.txt", "|", "PubID", "Name", "Company Name") ;
		System.out.println(n+" Titles ajoutés") ;
		n = manager.importToFile("Title_Author", "resources/biblio/Title_Author.txt") ;
		System.out.println(n+" Titles ajoutés") ;
	
	}

	/** Expérimentation 10 */
	void exp10() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		// 10 is bound as the string "10" in WHERE Au_id = ?.
		String[][] res = db.select("authors", "Au_id", 10) ;
		for(int i=0 ; i<res.length ; i++){
			for(int j=0 ; j<res[i].length ; j++){
				System.out.print(res[i][j]+';') ;
			}
			System.out.println() ;
		}
	}

	/** Expérimentation 11 */
	void exp11() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		// Sets Year_Born to 1995 on rows whose Au_ID is 10 and returns the number of rows changed.
		int result = db.update("Authors", "Au_ID", 10, "Year_Born", 1995) ;
		System.out.println(result) ;
	}
	
	/** Expérimentation 12 */
	void exp12() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		// Building a second Database calls getConnexion again, opening another connection on the
		// same source.
		db = new Database(ds) ;
		// Modification de plusieurs fiches à la fois
		int result = db.update("Authors", "Year_Born", 1800, "Year_Born", 0) ;
		System.out.println(result) ;
	}

	/** Expérimentation 13 */
	void exp13() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		String[][] res = db.select("Authors") ;
		for(int i=0 ; i<res.length ; i++){
			for(int j=0 ; j<res[i].length ; j++){
				System.out.print(res[i][j]+'\t') ;
			}
			System.out.println() ;
		}
	}

	/** Expérimentation 14 */
	void exp14() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		String[] columns = db.getColumns("Authors") ;
		System.out.println(Arrays.toString(columns)) ;
		// Values follow getColumns order: the first three columns get 16103, "X" and 1993, with
		// WHERE Au_ID = 16103.
		db.update("Authors", "Au_ID", 16103, 16103, "X", 1993) ;
	}

	/** Expérimentation 15 */
	void exp15() {
		DataSource ds = new MySQLDataSource("biblio") ;
		Database db = new Database(ds) ;
		// Supprimer enregistrement par enregistrement
		db.delete("Authors", "Au_id", 16201) ;
		// Supprimer une série d'enregistrement
		db.delete("Authors", "Author", "X") ;
	}
	
	/** Expérimentation 16 */
	void exp16() {
		// The four-argument form sets host, database, user and password explicitly.
		DataSource ds = new MySQLDataSource("localhost", "piece_auto", "root", "YOUR_PASSWORD") ;
		Database db = new Database(ds) ;
		// Plain insert returns the affected row count, not a key.
		int i = db.insert("categorie", "0", "test3") ;
		System.out.println(i) ;
	}

	/** Expérimentation 17 */
	void exp17() {
		DataSource ds = new MySQLDataSource("localhost", "piece_auto", "root", "YOUR_PASSWORD") ;
		Database db = new Database(ds) ;
		// insertAuto asks for generated keys and returns the first one, or 0 when none comes back
		// or the insert fails.
		int i = db.insertAuto("categorie", "0","test3") ;
		System.out.println(i) ;
	}
	/** Méthode main */
	public static void main(String[] args) {
		new Main() ;
	}
}
