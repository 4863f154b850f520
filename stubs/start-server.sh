#!/usr/bin/env bash
# Starts the stand-in servers (stubs/server) on loopback: the farm-data server, the push service and
# the maintenance page, with the data set of stubs/server-data. Arguments: [port, default 0 = a free
# one] [data folder, default the data set copied to the test class path]. It prints the three
# addresses as the -D options that point the app at it, and runs until stopped (Ctrl-C).
set -euo pipefail
cd "$(dirname "$0")/.."
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/stubserver.classpath
exec "$JAVA_HOME/bin/java" -cp "target/test-classes:$(cat target/stubserver.classpath)" \
    at.plandata.rdv4m_mobile.stubserver.StubServer "$@"
