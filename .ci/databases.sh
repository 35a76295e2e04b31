# Sourced by .ci/run (as root, on Debian): installs PostgreSQL and MariaDB from Debian's packages
# when they are missing, starts them on 127.0.0.1, creates the test database and user in each,
# and sets MAVEN_DB_PROPS to the JDBC settings as Maven system properties. Safe to run again.
# Run on its own (bash .ci/databases.sh) it prints the export line.

test_db=envtest
test_user=envtest
test_password=envtest_pw

setup_test_databases() {
  local missing=() version i
  compgen -G "/usr/lib/postgresql/*/bin/postgres" >/dev/null || missing+=(postgresql)
  [ -x /usr/sbin/mariadbd ] || missing+=(mariadb-server)
  if [ ${#missing[@]} -gt 0 ]; then
    echo "databases.sh: installing ${missing[*]}" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >&2
  fi

  # PostgreSQL: the Debian cluster of the newest version, on localhost:5432, password login.
  version=$(ls /usr/lib/postgresql | sort -V | tail -1)
  pg_lsclusters -h | awk -v v="$version" '$1 == v && $2 == "main" {found = 1} END {exit !found}' \
    || pg_createcluster "$version" main >&2
  pg_ctlcluster "$version" main status >/dev/null 2>&1 || pg_ctlcluster "$version" main start >&2
  su postgres -c "psql -q -v ON_ERROR_STOP=1" >&2 <<SQL
SELECT 'CREATE ROLE $test_user LOGIN' WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = '$test_user')\gexec
ALTER ROLE $test_user LOGIN PASSWORD '$test_password';
SELECT 'CREATE DATABASE $test_db OWNER $test_user' WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = '$test_db')\gexec
SQL

  # MariaDB: bound to 127.0.0.1 by Debian's configuration; the user may use databases envtest*.
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >&2 || (mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
  fi
  mariadb -u root >&2 <<SQL
CREATE DATABASE IF NOT EXISTS $test_db;
CREATE USER IF NOT EXISTS '$test_user'@'127.0.0.1' IDENTIFIED BY '$test_password';
CREATE USER IF NOT EXISTS '$test_user'@'localhost' IDENTIFIED BY '$test_password';
GRANT ALL PRIVILEGES ON \`${test_db}%\`.* TO '$test_user'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`${test_db}%\`.* TO '$test_user'@'localhost';
SQL

  MAVEN_DB_PROPS="-Dtest.pg.url=jdbc:postgresql://127.0.0.1:5432/$test_db -Dtest.pg.user=$test_user -Dtest.pg.password=$test_password"
  MAVEN_DB_PROPS="$MAVEN_DB_PROPS -Dtest.mysql.url=jdbc:mysql://127.0.0.1:3306/$test_db -Dtest.mysql.user=$test_user -Dtest.mysql.password=$test_password"
  export MAVEN_DB_PROPS
}

setup_test_databases
if [ "${BASH_SOURCE[0]}" = "$0" ]; then
  echo "export MAVEN_DB_PROPS=\"$MAVEN_DB_PROPS\""
fi
