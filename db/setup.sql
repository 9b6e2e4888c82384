-- Bases de données utilisées par Main et Database

-- root@localhost : mot de passe de Main (TCP) ou socket unix (ce script)
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('YOUR_PASSWORD');

CREATE DATABASE IF NOT EXISTS piece_auto;
CREATE TABLE IF NOT EXISTS piece_auto.categorie (
	id INT AUTO_INCREMENT PRIMARY KEY,
	nom VARCHAR(50)
);

CREATE DATABASE IF NOT EXISTS Stock;
CREATE TABLE IF NOT EXISTS Stock.Produit (
	code VARCHAR(10) PRIMARY KEY,	-- Code
	designation VARCHAR(50),		-- Désignation
	prix INT,						-- Prix
	depot INT						-- Dépôt
);
