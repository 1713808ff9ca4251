#!/usr/bin/python3
"""Stand-in for a BMC's remote floppy (UOL) side on 127.0.0.1 UDP 664, loopback only.

It acts as the USB host that the BMC is: it answers the client's establish-connection message,
enumerates the virtual floppy (get descriptor, get string descriptor, description notification,
setup session), then reads the client's image through UFI commands sent on the default control
pipe (inquiry, read capacity, READ(10) of sector 0 and of the last sector), acknowledging every
data packet. It answers keep-session messages and ends the session on the client's finish
message. What it read goes, one line per event, to the log named by UOL_LOG
(default /tmp/uol-standin.log): "<client> read <lba> <hex of the sector>", so a test or a person
can compare it with the image file.
"""
import os
import socket
import struct
import sys
import time

BULK, INTERRUPT = 0x20, 0x30
COMMAND, OUT_OF_SESSION = 0x10, 0x00
ACK, SYNCHRONIZED, FINISH = 0x80, 0x20, 0x10
CONFIGURED = 0x06
LOG = os.environ.get('UOL_LOG', '/tmp/uol-standin.log')


class SessionEnd(Exception):
    pass


class NewSession(Exception):
    def __init__(self, addr):
        self.addr = addr


def parse(b):
    """Client packets: 9-byte header for commands and out-of-session, 8 bytes for transfers."""
    if len(b) < 8 or b[0] != 0x09:
        return None
    m = {'state': b[2], 'type': b[2] & 0xF0, 'status': b[3], 'seq': b[4]}
    if m['type'] in (BULK, INTERRUPT):
        m['ack'], size, head = 0, b[5] | b[6] << 8, 8
    else:
        m['ack'], size, head = b[5], b[6] | b[7] << 8, 9
    m['data'] = b[head:head + size]
    return m


def log(line):
    with open(LOG, 'a') as f:
        f.write(line + '\n')


class Session:
    def __init__(self, sock, addr):
        self.sock, self.addr, self.seq = sock, addr, 0
        self.name = '%s:%d' % addr

    def send(self, state, status, seq, ack, data=b''):
        b = bytes([0x09, 0, state, status, seq, ack]) + struct.pack('<H', len(data)) + b'\0'
        if data:
            b += bytes(data) + b'\0'
        self.sock.sendto(b, self.addr)

    def next_seq(self):
        self.seq = self.seq % 255 + 1
        return self.seq

    def ack(self, m):
        self.send(m['type'] | CONFIGURED, ACK, m['seq'], m['seq'])

    def recv(self, timeout=5.0):
        """Next message of this client that is not a keep-session; raises at its finish."""
        end = time.time() + timeout
        while True:
            self.sock.settimeout(max(0.01, end - time.time()))
            try:
                b, addr = self.sock.recvfrom(65536)
            except socket.timeout:
                raise SessionEnd('timeout')
            m = parse(b)
            if m is None:
                continue
            if addr != self.addr:
                if m['type'] == OUT_OF_SESSION and m['status'] & SYNCHRONIZED:
                    raise NewSession(addr)
                continue
            if m['type'] == OUT_OF_SESSION and m['status'] & FINISH:
                raise SessionEnd('disconnect')
            if m['type'] == COMMAND and m['data'][:1] == b'\x05' and m['status'] == 0:
                self.ack(m)
                self.send(COMMAND | CONFIGURED, 0, self.next_seq(), 0, b'\x05\xff')
                log(self.name + ' keep-session')
                end = time.time() + timeout
                continue
            return m

    def wait_ack(self, seq):
        while True:
            m = self.recv()
            if not m['data'] and m['ack'] == seq:
                return

    def command(self, cmd, payload=b'', reply=True):
        seq = self.next_seq()
        self.send(COMMAND | CONFIGURED, 0, seq, 0, bytes([cmd, seq]) + payload)
        self.wait_ack(seq)
        while reply:
            m = self.recv()
            if m['type'] == COMMAND and m['data'][:1] == bytes([cmd]):
                self.ack(m)
                return m['data']

    def ufi(self, cb):
        """Sends a UFI command block (ADSC setup packet first); returns data, ASC, ASCQ."""
        cb = bytes(cb).ljust(12, b'\0')
        self.command(0x0A, bytes([0x21, 0, 0, 0, 0, 0, 12, 0]) + cb, reply=False)
        data = b''
        while True:
            m = self.recv()
            if m['type'] == BULK:
                self.ack(m)
                data += m['data']
            elif m['type'] == INTERRUPT:
                self.ack(m)
                return data, m['data'][0], m['data'][1]

    def run(self):
        log(self.name + ' connect')
        self.send(OUT_OF_SESSION | 0x01, SYNCHRONIZED, self.next_seq(), 0)
        self.wait_ack(self.seq)
        self.command(0x01)
        self.command(0x02)
        self.command(0x03, reply=False)
        self.command(0x04)
        data, asc, ascq = self.ufi([0x12, 0, 0, 0, 36])
        log('%s inquiry %s' % (self.name, data[8:32].decode('ascii', 'replace')))
        data, asc, ascq = self.ufi([0x25])
        last, size = struct.unpack('>II', data)
        log('%s capacity %d %d' % (self.name, last, size))
        for lba in (0, last):
            data, asc, ascq = self.ufi([0x28, 0] + list(struct.pack('>I', lba)) + [0, 0, 1])
            log('%s read %d %s' % (self.name, lba, data.hex()))
        while True:
            self.recv(120.0)


def main():
    host = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.1'
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind((host, 664))
    addr = None
    while True:
        if addr is None:
            sock.settimeout(None)
            b, addr = sock.recvfrom(65536)
            m = parse(b)
            if not (m and m['type'] == OUT_OF_SESSION and m['status'] & SYNCHRONIZED):
                addr = None
                continue
        session, addr = Session(sock, addr), None
        try:
            session.run()
        except SessionEnd as e:
            log('%s %s' % (session.name, e))
        except NewSession as e:
            log(session.name + ' abandoned')
            addr = e.addr


if __name__ == '__main__':
    main()
