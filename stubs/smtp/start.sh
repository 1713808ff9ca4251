#!/bin/bash
# Starts the SMTP stand-in (smtpd.py, python3-aiosmtpd) on 127.0.0.1:25 in the background; mail it
# takes goes to /tmp/evrivex-mail.
cd "$(dirname "$0")"
nohup /usr/bin/python3 smtpd.py /tmp/evrivex-mail >/tmp/smtp-standin.out 2>&1 &
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/25) 2>/dev/null && exit 0; sleep 0.1; done
echo "SMTP stand-in did not start" >&2; exit 1
