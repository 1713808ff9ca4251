#!/bin/bash
# Stand-in for the online update server, which can't be had: plain HTTP on 127.0.0.1:8080 (Python's
# own http.server) serving www/version.txt, the newest version on its first line and its build
# number on the second. update.properties in EvriVex's working directory points at it.
cd "$(dirname "$0")"
# a second start restarts it: what listens on 127.0.0.1:8080 in this network namespace stops first
for pid in $(ss -Hltnp 'src 127.0.0.1:8080' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  kill $pid; while kill -0 $pid 2>/dev/null; do sleep 0.1; done
done
nohup /usr/bin/python3 -m http.server 8080 --bind 127.0.0.1 --directory www >/dev/null 2>&1 &
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null && exit 0; sleep 0.1; done
echo "update stand-in did not start" >&2; exit 1
