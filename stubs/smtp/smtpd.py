#!/usr/bin/python3
"""SMTP stand-in for the trap receiver's e-mail alerts and the e-mail dialog's test mail.

Listens on 127.0.0.1:25 (python3-aiosmtpd) and stores every mail it accepts as one file
<dir>/<time>.eml (envelope sender and recipients as X-Envelope-* lines, then the message),
so a test can read what was sent. usage: smtpd.py [dir]   (default /tmp/evrivex-mail)
"""
import os
import sys
import time

from aiosmtpd.controller import Controller


class Store:
    def __init__(self, directory):
        self.directory = directory

    async def handle_DATA(self, server, session, envelope):
        name = os.path.join(self.directory, '%d.eml' % time.time_ns())
        with open(name + '.part', 'wb') as f:
            f.write(('X-Envelope-From: %s\r\nX-Envelope-To: %s\r\n'
                     % (envelope.mail_from, ', '.join(envelope.rcpt_tos))).encode())
            f.write(envelope.original_content)
        os.rename(name + '.part', name)
        return '250 OK'


directory = sys.argv[1] if len(sys.argv) > 1 else '/tmp/evrivex-mail'
os.makedirs(directory, exist_ok=True)
controller = Controller(Store(directory), hostname='127.0.0.1', port=25)
controller.start()
while True:
    time.sleep(3600)
