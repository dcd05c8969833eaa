#!/usr/bin/env bash
# Start command: builds the app, then runs it under Robolectric from its launcher (SplashActivity) and reads
# commands from the file given as the first argument, or from standard input. See README.md.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Xmx3g \
  -Dconsole.script="${1:--}" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.dalladex.zoomlens.console.AppConsole
