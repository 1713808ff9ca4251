#!/bin/bash
# Starts the chassis (CMM) stand-in on 127.0.0.2:623 and waits until it answers.
set -eu
cd "$(dirname "$0")"
/usr/bin/python3 cmm_standin.py 127.0.0.2 623 > /tmp/cmm_standin.log 2>&1 &
echo $! > /tmp/cmm_standin.pid
for i in $(seq 1 50); do
    if ipmitool -I lanplus -C 3 -H 127.0.0.2 -U ADMIN -P ADMIN raw 0x30 0x50 > /dev/null 2>&1; then
        exit 0
    fi
    sleep 0.2
done
echo "CMM stand-in did not answer" >&2
exit 1
