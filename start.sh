#!/bin/sh
# The start command: builds, then runs the app from SplashActivity under Robolectric (AppStart.main), reading a
# person's actions from standard input. Maven's exec plugin does not hand its standard input on, so java runs here.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/app-classpath.txt -Dmdep.includeScope=test
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "target/test-classes:target/classes:$(cat target/app-classpath.txt)" ar.com.zalvafen.galnorix.AppStart
