#!/bin/bash
# Builds the program and runs its tests against the real database, under Xvfb where there is no display.
set -e
cd "$(dirname "$0")/.."
bash scripts/db.sh
if [ -z "$DISPLAY" ]; then
    if ! command -v Xvfb >/dev/null; then
        apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb >/dev/null
    fi
    Xvfb :99 -screen 0 1600x1200x24 -nolisten tcp >/dev/null 2>&1 &
    XVFB=$!
    trap 'kill $XVFB' EXIT
    export DISPLAY=:99
    sleep 1
fi
mvn -B test
