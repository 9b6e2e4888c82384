/*
 * Checks DatabaseManager's text export and import against the Produit table of the local MySQL
 * Stock database, which is emptied before each test. The files are expected to hold a title line
 * of column names, then one line per row, with | as the default separator. The export test writes
 * to resources/Stock/Produit.txt under the working directory, so it creates and removes those
 * folders itself.
 */
package com.syrevik.java.jdbc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder() ;
	Database db ;
	DatabaseManager manager ;

	@Before
	public void setUp() {
		db = new Database(new MySQLDataSource("localhost", "Stock", "root", DatabaseTest.PASSWORD)) ;
		db.executeUpdate("DELETE FROM Produit") ;
		manager = new DatabaseManager(db) ;
	}

	@Test
	public void exportToFileThenImportBack() throws Exception {
		db.insert("Produit", "P01", "Clavier\nUSB", 30, 1) ;
		// Leaving designation out makes it NULL, which the expected export line P02||5|3 shows as
		// an empty field.
		db.executeUpdate("INSERT INTO Produit(code, prix, depot) VALUES('P02', 5, 3)") ;
		File dir = new File("resources/Stock") ;
		// made records whether resources was created here, so the finally deletes it only in that
		// case and leaves an existing folder alone.
		boolean made = dir.getParentFile().mkdir() ;
		dir.mkdir() ;
		File file = new File(dir, "Produit.txt") ;
		try{
			manager.exportToFile() ;
			// The newline inside Clavier\nUSB is expected to come out as a space, so each row
			// stays on one line.
			assertEquals(Arrays.asList("code|designation|prix|depot", "P01|Clavier USB|30|1", "P02||5|3"), Files.readAllLines(file.toPath())) ;
			db.executeUpdate("DELETE FROM Produit") ;
			// Two rows come back in, not three, because the title line is not counted.
			assertEquals(2, manager.importToFile("Produit", file.getPath())) ;
		}finally{
			file.delete() ;
			dir.delete() ;
			if(made) dir.getParentFile().delete() ;
		}
	}

	@Test
	public void importToFileSkipsTitles() throws Exception {
		File file = tmp.newFile() ;
		Files.write(file.toPath(), Arrays.asList("code|designation|prix|depot", "I01|Ecran|150|2", "I02||5|1")) ;
		assertEquals(2, manager.importToFile("Produit", file.getPath())) ;
		// The empty designation field is expected to read back as an empty string.
		assertArrayEquals(new String[] {"I02", "", "5", "1"}, db.select("Produit", "code", "I02")[1]) ;
		// Three rows means the title row plus I01 and I02, since setUp emptied the table.
		assertEquals(3, db.select("Produit").length) ;
	}

	@Test
	public void importSelectionPicksColumnsByTitle() throws Exception {
		File file = tmp.newFile() ;
		Files.write(file.toPath(), Arrays.asList("Depot;Remarque;Code;Prix;Designation", "4;neuf;S01;80;Scanner")) ;
		// Titles are matched whatever their case or order, so Code fills code, and the unrequested
		// Remarque column is dropped.
		assertEquals(1, manager.importSelection("Produit", file.getPath(), ";", "code", "designation", "prix", "depot")) ;
		assertArrayEquals(new String[] {"S01", "Scanner", "80", "4"}, db.select("Produit")[1]) ;
	}
}
