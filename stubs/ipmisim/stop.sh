#!/bin/sh
# Stops the stand-in BMC started by start.sh on [addr] (default 127.0.0.1).
D=$(cd "$(dirname "$0")" && pwd)
S="$D/state/${1:-127.0.0.1}"
for f in ipmi_sim fake_serial; do
  if [ -f "$S/$f.pid" ] && kill "$(cat "$S/$f.pid")" 2>/dev/null; then
    while kill -0 "$(cat "$S/$f.pid")" 2>/dev/null; do sleep 0.1; done
    echo "stopped $f"
  fi
  rm -f "$S/$f.pid"
done
exit 0
