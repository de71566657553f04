#!/usr/bin/env bash
# The start: the company's server stand-in on 127.0.0.1:6668, then the app's launcher under
# Robolectric (src/test/java/com/selbeto/EXC/AppStart.java).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile
mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=companyserver.CompanyServer &
trap 'kill $! 2>/dev/null' EXIT
mvn -q surefire:test -Dtest=AppStart
