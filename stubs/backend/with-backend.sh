#!/usr/bin/env bash
# Stub backend: runs CMD with the stub backend (backend.py, standing in for the app's servers) up.
# Usage: bash stubs/backend/with-backend.sh CMD...
# If a backend already answers on 127.0.0.1:80 it is reused; else one is started (log: work/backend.log) and
# stopped when CMD ends (it lingers only while another with-backend.sh run still uses it). Exits with CMD's status.
here="$(cd "$(dirname "$0")" && pwd)"
work="$here/work"
leases="$work/leases"
mkdir -p "$leases"

answers() {
    python3 - <<'PY'
import sys, urllib.request
try:
    with urllib.request.urlopen("http://127.0.0.1:80/__backend__", timeout=2) as r:
        sys.exit(0 if b'"stub"' in r.read() else 1)
except Exception:
    sys.exit(1)
PY
}

touch "$leases/$$"
started=""
if ! answers; then
    python3 "$here/backend.py" --lease-dir "$leases" >>"$work/backend.log" 2>&1 &
    started=$!
    for _ in $(seq 1 150); do
        answers && break
        if ! kill -0 "$started" 2>/dev/null; then
            started=""   # it could not start (e.g. another run took the ports first): wait for that one
        fi
        sleep 0.2
    done
    if ! answers; then
        echo "with-backend.sh: the stub backend did not start; see $work/backend.log" >&2
        rm -f "$leases/$$"
        [ -n "$started" ] && kill "$started" 2>/dev/null
        exit 1
    fi
fi

"$@"
status=$?

rm -f "$leases/$$"
if [ -n "$started" ]; then
    others=0
    for f in "$leases"/*; do
        [ -e "$f" ] && kill -0 "$(basename "$f")" 2>/dev/null && others=1
    done
    if [ $others -eq 0 ]; then
        kill "$started" 2>/dev/null
        wait "$started" 2>/dev/null
    fi
fi
exit $status
