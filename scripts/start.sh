#!/bin/bash
# Starts the database and the program, with its classes on the system class path.
set -e
cd "$(dirname "$0")/.."
bash scripts/db.sh
mvn -q -B process-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" form.MainMDI
