#!/bin/bash
# Starts the SMTP stand-in (smtpd.py, python3-aiosmtpd) on 127.0.0.1:25 in the background; mail it
# takes goes to /tmp/evrivex-mail.
cd "$(dirname "$0")"
# a second start restarts it: what listens on 127.0.0.1:25 in this network namespace stops first
for pid in $(ss -Hltnp 'src 127.0.0.1:25' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  kill $pid; while kill -0 $pid 2>/dev/null; do sleep 0.1; done
done
nohup /usr/bin/python3 smtpd.py /tmp/evrivex-mail >/tmp/smtp-standin.out 2>&1 &
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/25) 2>/dev/null && exit 0; sleep 0.1; done
echo "SMTP stand-in did not start" >&2; exit 1
