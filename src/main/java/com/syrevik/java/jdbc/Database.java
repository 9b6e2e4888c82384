package com.syrevik.java.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds one connection, opened when the data source is set. Methods print errors and return null,
 * 0 or nothing instead of throwing.
 */
public class Database {
	private DataSource dataSource;
	private Connection db ;
	
	/** Constructeur */
	public Database(DataSource dataSource) {
		setDataSource(dataSource);
	}

	/**
	 * TestSelect naif
	 */
	public void testSelect() {
		try{ 
			Statement sql = db.createStatement() ;
			ResultSet rs = sql.executeQuery("SELECT * FROM Produit") ;
			// rs.next() : positionne le curseur sur la ligne suivante
			while(rs.next()){
				// rs.getString(i) : renvoie la chaîne correspondant à la colonne d'index i
				for(int i=1 ; i<=4 ; i++) System.out.print(rs.getString(i)+"\t");
				System.out.println();
			}
			rs.close() ;
		}catch(Exception e){ System.out.println("Erreur : "+e.getMessage()) ; }
	}

	/**
	 * TestInsert naif
	 */
	public void testInsert() {
		try{
			String req = "INSERT INTO Produit VALUES(" +
					"'C04', " +				// Code
					"'Souris', " +			// Désignation
					"'120', " +				// Prix
					"'10')";				// Dépôt	
			Statement sql = db.createStatement() ;
			sql.executeUpdate(req) ;
		}catch(Exception e){ System.out.println("Erreur : "+e.getMessage()) ; }
	}

	/** DataSource Getter */
	public DataSource getDataSource() {
		return dataSource;
	}

	/** DataSource Setter */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// A null connection here makes every later query fail inside its own catch.
		this.db = dataSource.getConnexion() ;
	}
	
	/**
	 * Ajout d'un enregistrement dans une table
	 */
	public int insert(String tableName, Object ... row) {
		StringBuffer req = new StringBuffer() ;
		// One placeholder per value, e.g. three values give VALUES(?, ?, ?). The values must
		// follow the table's column order. An empty row still yields one placeholder.
		req.append("INSERT INTO "+tableName+" VALUES(?") ;
		for(int i=1 ; i<row.length ; i++){
			req.append(", ?") ;
		}
		req.append(")") ;
		System.out.println(req.toString()) ;
		// Type 0 returns the number of rows inserted.
		return executePrepared( req.toString(), 0, row) ;
	}

	public int insertAuto(String tableName, Object ... row) {
		StringBuffer req = new StringBuffer() ;
		req.append("INSERT INTO "+tableName+" VALUES(?") ;
		for(int i=1 ; i<row.length ; i++){
			req.append(", ?") ;
		}
		req.append(")") ;
		// Returns the first generated key, or 0 when none is produced.
		return executePrepared( req.toString(), Statement.RETURN_GENERATED_KEYS, row) ;
	}

	/**
	 * Associer les valeurs aux paramètres d'une requête préparée
	 */
	private void bind(PreparedStatement sql, Object ... params) throws SQLException {
		for(int i=0 ; i<params.length ; i++){
			// Every value is bound as its string form, so 750 becomes "750" and a null value
			// becomes "null". Conversion to the column type is left to the driver.
			sql.setString(i+1, String.valueOf(params[i])) ;
		}
	}
	
	/**
	 * Escaper des caractères qui posent problème (Guillemets doubles)
	 */
	public String quotes(String data) {
		// For example, a"b becomes a\"b.
		return data.replace("\"", "\\\"") ;
	}
	
	/**
	 * Executer une requête select 
	 * puis renvoyer un tableau à 2 dimensions de chaines
	 */
	public String[][] executeSelect(String query) {
		return executePreparedSelect(query);
	}

	private String[][] executePreparedSelect(String query, Object ... params) {
		try {
			// A scrollable cursor is required because the row count is found by jumping to the
			// last row and back.
			PreparedStatement sql = db.prepareStatement(query,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			bind(sql, params);
			ResultSet rs = sql.executeQuery();
			ResultSetMetaData rsm = rs.getMetaData();
			// nombre de colonnes
			int nc = rsm.getColumnCount();
			// Calculer le nombre de lignes
			rs.last();
			// On the last row getRow gives the row count. With no rows it gives 0, so only the
			// header row is returned.
			int nl = rs.getRow();
			rs.beforeFirst();
			// Row 0 holds the column names and rows 1 to nl hold the data, e.g. 3 rows of 4
			// columns give a 4 x 4 array.
			String[][] res = new String[nl + 1][nc];
			for (int i = 0; i < nc; i++)
				res[0][i] = rsm.getColumnName(i + 1);
			for (int i = 1; i <= nl; i++) {
				rs.next();
				for (int j = 1; j <= nc; j++) {
					// rs.getString(i) : renvoie la chaîne correspondant à la
					// colonne d'index i
					res[i][j - 1] = rs.getString(j);
				}
			}
			rs.close();
			return res;
		} catch (Exception e) {
			System.out.println("Erreur : " + e.getMessage());
			// Returns null on any error, including a missing connection.
			return null;
		}
	}
	
	/**
	 * Sélection de tous les enregistrements d'une table
	 */
	public String[][] select(String tableName) {
		return executeSelect("SELECT * FROM "+tableName ) ;
	}

	/**
	 * Sélection filtrée par une clause égalité
	 */
	public String[][] select(String tableName, String key, Object value) {
		// The table and column names go into the SQL text; only the value is bound.
		return executePreparedSelect("SELECT * FROM "+tableName+" WHERE "+key+" = ?", value) ;
	}
	
	/**
	 * Sélection filtrée par une clause LIKE%
	 */
	public String[][] selectLike(String tableName, String key, Object value) {
		// The value is wrapped in %, so "mar" matches any text containing mar.
		return executePreparedSelect("SELECT * FROM "+tableName+" WHERE "+key+" LIKE ?", "%"+value+"%") ;
	}

	/** Exécuter une requête de mise à jour */ 
	public int executeUpdate(String query) {
		return executeUpdate(query, 0) ;
	}

	/**
	 * Executer un update et renvoyer l'id de l'enregistrement créé
	 * (type 0 : renvoie le nombre de lignes modifiées)
	 */
	public int executeUpdate(String query, int type) {
		return executePrepared(query, type);
	}

	private int executePrepared(String query, int type, Object ... params) {
		try{
			// Any nonzero type asks for generated keys; the value itself is not passed to the
			// driver.
			if (type == 0) {
				PreparedStatement sql = db.prepareStatement(query);
				bind(sql, params);
				return sql.executeUpdate();
			}
			PreparedStatement sql = db.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			bind(sql, params);
			sql.executeUpdate();
			ResultSet rs = sql.getGeneratedKeys();
			if (rs.next()) {
				// Only the first key of the first generated row is returned.
				return rs.getInt(1);
			}
			rs.close() ;
		}catch(Exception e){ System.out.println("Erreur : "+e.getMessage()); }
		// Returns 0 on error and when no key was generated, the same as zero rows changed.
		return 0 ;
	}

	/**
	 * Exécution d'une requête UPDATE
	 */
	public int update(String tableName, String key, Object value, String fieldname, Object fieldvalue) {
		String query = "UPDATE "+tableName+" SET  "+fieldname+" = ? WHERE "+key+" = ?" ;
		return executePrepared(query, 0, fieldvalue, value) ;
	}

	/**
	 * Exécution d'une requête UPDATE
	 */
	public int update(String tableName, String key, Object value, Object ... row) {
		StringBuffer query = new StringBuffer()  ;
		// Values map to columns by position, so row[i] sets the i-th column, starting from the
		// first one.
		String[] cols = getColumns(tableName) ;
		query.append("UPDATE "+tableName+" SET  ") ;
		query.append(cols[0]+" = ?") ;
		for(int i=1 ; i<row.length ; i++){
			query.append(", "+cols[i]+" = ?") ;
		}
		query.append(" WHERE "+key+" = ?") ;
		// The WHERE value is bound last, after the SET values.
		Object[] params = new Object[row.length + 1] ;
		System.arraycopy(row, 0, params, 0, row.length) ;
		params[row.length] = value ;
		return executePrepared(query.toString(), 0, params) ;
	}

	/**
	 * Récupérer les noms de colonnes
	 */
	public String[] getColumns(String tableName) {
		try{ 
			Statement sql = db.createStatement() ;
			// Only the metadata is read; the rows themselves are never fetched.
			ResultSet rs = sql.executeQuery("SELECT * FROM "+tableName) ;
			ResultSetMetaData rsm = rs.getMetaData() ;
			// nombre de colonnes
			int nc = rsm.getColumnCount() ;
			String[] columns = new String[nc] ;
			for(int i=0 ; i<nc ; i++){
				columns[i] = rsm.getColumnName(i+1) ;
			}
			return columns ;
		}catch(Exception e){
			System.out.println("Erreur : "+e.getMessage()) ;
		}
		// Returns null on error, which makes the array update fail.
		return null ;
	}

	/**
	 * Exécution d'une requête DELETE
	 */
	public int delete(String tablename, String key, Object value) {
		String query = "DELETE FROM "+tablename+" WHERE "+key+" = ?" ;
		return executePrepared(query, 0, value) ;
	}
}
