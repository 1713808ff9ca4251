#!/bin/bash
# Starts the chassis (CMM) stand-in on 127.0.0.2:623, with the KVM-chip server on 127.0.0.4:623,
# and waits until both answer. A second start restarts it: what listens on those ports in this
# network namespace is stopped first.
set -eu
cd "$(dirname "$0")"
for pid in $(ss -Hlunp 'src 127.0.0.2:623 or src 127.0.0.4:623' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
    kill "$pid"
    while kill -0 "$pid" 2> /dev/null; do sleep 0.1; done
done
/usr/bin/python3 cmm_standin.py 127.0.0.2 623 127.0.0.4 > /tmp/cmm_standin.log 2>&1 &
echo $! > /tmp/cmm_standin.pid
for host in 127.0.0.2 127.0.0.4; do
    for i in $(seq 1 50); do
        if ipmitool -I lanplus -C 3 -H $host -U ADMIN -P ADMIN raw 0x06 0x01 > /dev/null 2>&1; then
            continue 2
        fi
        sleep 0.2
    done
    echo "CMM stand-in did not answer on $host" >&2
    exit 1
done
