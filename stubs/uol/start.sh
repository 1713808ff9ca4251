#!/bin/bash
# Starts the UOL (remote floppy) BMC stand-in on 127.0.0.1 UDP 664 in the background.
cd "$(dirname "$0")"
# a second start restarts it: what listens on 127.0.0.1:664 in this network namespace stops first
for pid in $(ss -Hlunp 'src 127.0.0.1:664' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  kill $pid; while kill -0 $pid 2>/dev/null; do sleep 0.1; done
done
/usr/bin/python3 uol_bmc.py 127.0.0.1 > /tmp/uol-standin.out 2>&1 &
sleep 0.5
