#!/bin/bash
# Starts the KVM console stand-in (kvm_standin.py) on port 443 of 127.0.0.1, of the chassis
# (127.0.0.2, the CMM session's KVM tab) and of the KVM-chip server (127.0.0.4, the server
# session's KVM tab), events logged to ${KVM_LOG:-/tmp/kvm_events.log}, and waits until it listens.
cd "$(dirname "$0")"
# a second start restarts it: what listens on port 443 of those addresses in this network namespace stops first
for pid in $(ss -Hltnp 'src 127.0.0.1:443 or src 127.0.0.2:443 or src 127.0.0.4:443' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  kill $pid; while kill -0 $pid 2>/dev/null; do sleep 0.1; done
done
nohup /usr/bin/python3 kvm_standin.py --host 127.0.0.1 --host 127.0.0.2 --host 127.0.0.4 --log "${KVM_LOG:-/tmp/kvm_events.log}" >/tmp/kvm_standin.out 2>&1 &
echo $! >/tmp/kvm_standin.pid
for i in $(seq 50); do
  /usr/bin/python3 -c 'import socket; [socket.create_connection((h, 443), 1).close() for h in ("127.0.0.1", "127.0.0.2", "127.0.0.4")]' 2>/dev/null && exit 0
  sleep 0.1
done
echo "kvm stand-in did not start" >&2; cat /tmp/kvm_standin.out >&2; exit 1
