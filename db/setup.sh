#!/bin/sh
# Installe MariaDB s'il manque, le démarre (localhost:3306) et charge les bases
set -e
[ -x /usr/sbin/mariadbd ] || { apt-get update && apt-get install -y mariadb-server; }
service mariadb start
mariadb < "$(dirname "$0")/setup.sql"
