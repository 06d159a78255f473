#!/bin/bash
# Installs, configures and starts MariaDB, then creates and loads the inventory database once.
set -e
cd "$(dirname "$0")/.."
SCHEMA="$PWD/src/main/resources/db/schema.sql"
DATADIR=/var/lib/mysql
MARKER="$DATADIR/.lower_case_table_names_1"
LOG=/var/log/mysql/inventory-db.log

if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null \
        && [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >/dev/null
    apt-get install -y -qq mariadb-server >/dev/null
fi
export PATH="$PATH:/usr/sbin"

mkdir -p /etc/mysql/mariadb.conf.d /run/mysqld /var/log/mysql
chown mysql:mysql /run/mysqld /var/log/mysql
cat > /etc/mysql/mariadb.conf.d/99-inventory.cnf <<'EOF'
[mysqld]
lower_case_table_names = 1
bind-address = 127.0.0.1
port = 3306
EOF

ping_db() { mariadb-admin ping >/dev/null 2>&1; }

if [ ! -f "$MARKER" ]; then
    if ping_db; then
        mariadb-admin shutdown >/dev/null 2>&1 || true
        for i in $(seq 30); do ping_db || break; sleep 1; done
    fi
    rm -rf "${DATADIR:?}"/* "$DATADIR"/.[!.]*
    mkdir -p "$DATADIR"
    chown mysql:mysql "$DATADIR"
    mariadb-install-db --user=mysql --datadir="$DATADIR" >"$LOG" 2>&1
    touch "$MARKER"
fi

if ! ping_db; then
    setsid nohup mysqld_safe --user=mysql >>"$LOG" 2>&1 </dev/null &
    for i in $(seq 60); do ping_db && break; sleep 1; done
    ping_db || { echo "MariaDB did not start, see $LOG" >&2; exit 1; }
fi

if [ -z "$(mariadb -N -e "SHOW DATABASES LIKE 'inventory'")" ]; then
    mariadb -e "CREATE DATABASE inventory CHARACTER SET utf8mb4"
    mariadb inventory < "$SCHEMA" || { mariadb -e "DROP DATABASE inventory"; exit 1; }
    echo "Database inventory created."
fi
mariadb -e "CREATE USER IF NOT EXISTS 'inventory'@'localhost' IDENTIFIED BY 'inventory';
CREATE USER IF NOT EXISTS 'inventory'@'127.0.0.1' IDENTIFIED BY 'inventory';
GRANT ALL ON inventory.* TO 'inventory'@'localhost';
GRANT ALL ON inventory.* TO 'inventory'@'127.0.0.1';"
