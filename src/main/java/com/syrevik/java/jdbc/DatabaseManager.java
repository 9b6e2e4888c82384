package com.syrevik.java.jdbc;

import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

/**
 * Copies table contents between the database and separator-delimited text files.
 */
public class DatabaseManager {
	private Database db ;
	
	/**
	 * Constructeur
	 */
	public DatabaseManager(Database db) {
		super() ;
		this.db = db ;		
	}
	
	/**
	 * Exporter le contenu de chaque table vers un fichier texte
	 */
	public void exportToFile() {
		try {
			// Opens a second connection from the data source, used only to list the tables.
			Connection connection = db.getDataSource().getConnexion() ;
			// ResultSet donnant les métadonnées relatives à la BD
  		   DatabaseMetaData dbmd = connection.getMetaData();
  		   // Récupération de toutes les tables
  		   ResultSet rs = dbmd.getTables(null,null, "%", null);
  		   // Pour chaque table
  		   while(rs.next()){
  		      // Column 3 of getTables is the table name.
  		      String tablename = rs.getString(3);
  		      String[][] res = db.select(tablename);
  		      // The folder resources/<source>/ must already exist, since PrintWriter does not
  		      // create folders.
  		      PrintWriter out = new PrintWriter("resources/"+db.getDataSource().getSource()+"/"+tablename+".txt") ;
  		      // The first line written holds the column names, as returned by select.
  		      for(int i=0 ; i<res.length ; i++){
  		    	  for(int j=0 ; j<res[i].length-1 ; j++){
  		    		  out.write(format(res[i][j])+"|") ;
  		    	  }
  		    	  out.println(format(res[i][res[i].length-1])) ;
  		      }
  		      out.close();
  		   }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Transformer les sauts de lignes en espace
	 */
	public String format(String data) {
		// A null value is written as an empty field.
		if(data == null) return "" ;
		return data.replace("\n", " ").replace("\r", " ") ;
	}
	
	/**
	 * Importation d'un fichier en utilisant un séparateur par défaut
	 */
	public int importToFile(String tableName, String fileName) {
		return importToFile(tableName, fileName, "|") ;
	}

	public int importToFile(String tableName, String fileName, String separator) {
		try{ 
			FileReader reader = new FileReader(fileName) ;
			LineNumberReader in = new LineNumberReader(reader) ;
			// Ignorer la ligne des titres
			in.readLine() ;
			int counter = 0 ;
			String line = in.readLine() ;
			while(line != null){
				String[] row = split(line, separator) ;
				// Adds the row count of each insert; the method returns -1 on any error.
				counter+= db.insert(tableName, row) ;
				line = in.readLine() ;
			}
			in.close();
			return counter ;
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1 ;
	}

	/**
	 * Importation sélective
	 */
	public int importSelection(String tableName, String fileName, String separator, String ... fields) {
		try{
			FileReader reader = new FileReader(fileName) ;
			LineNumberReader in = new LineNumberReader(reader) ;
			String titles = in.readLine() ;
			System.out.println(titles) ;
			String[] t = split(titles, separator) ;
			HashMap<Integer, Integer> map = createMap(fields, t) ;
			int counter = 0 ;
			String line = in.readLine() ;
			while(line != null){
				String[] row = split(line, separator) ;
				String[] selected = mapRow(row, map) ;
				counter+= db.insert(tableName, selected) ;
				line = in.readLine() ;
			}
			in.close();
			return counter ;
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1 ;
	}

	/**
	 * Implémentation d'un service similaire à la méthode split de la classe String
	 */
	public String[] split(String data, String separator) {
		// The extra separator lets the last field be captured. For example, "1|Martin, Paul|"
		// gives "1", "Martin, Paul" and "" (the trailing empty field is kept).
		data+= separator ;
		String[] t = null ;
		Vector<String> v = new Vector<String>() ;
		int i = 0 ;
		int j = data.indexOf(separator, i) ;
		while(j >= 0){
			v.addElement(data.substring(i, j)) ;
			// Moves ahead by one character, so the separator must be a single character.
			i = j+1 ;
			j = data.indexOf(separator, i) ;
		}
		t = new String[v.size()] ;
		v.toArray(t) ;
		return t ;
	}
	
	/**
	 * Sélection d'une sous-ligne d'une ligne, d'un tableau, etc.
	 */
	public String[] mapRow(String[] row, HashMap<Integer, Integer> map) {
		// The keys are 0 to n-1, as built by createMap.
		int n = map.keySet().size() ; 
		String[] t = new String[n] ;
		for(int i=0 ; i<t.length ; i++){
			// A field missing from the titles maps to -1. This makes the index fail and ends the
			// import with -1.
			int j = map.get(i) ;
			t[i] = row[j] ;
		}
		return t ;
	}
	
	/**
	 * Index d'une chaîne dans un tableau
	 */
	public int indexOf(String data, String[] t) {
		for(int i=0 ; i<t.length ; i++){
			// The comparison ignores case.
			if(data.toLowerCase().equals(t[i].toLowerCase())){
				return i ;
			}
		}
		return -1 ;
	}
	
	/**
	 * Créer un table de correspondance entre les colonnes 
	 */
	public HashMap<Integer, Integer> createMap(String[] fields, String[] t) {
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>() ;
		for(int i=0 ; i<fields.length ; i++){
			int j = indexOf(fields[i], t) ;
			// The key is the position in fields and the value is the file column. For example,
			// fields ISBN,Title with titles Title|ISBN give {0=1, 1=0}.
			map.put(i, j) ;
		}
		return map ;
	}
}
