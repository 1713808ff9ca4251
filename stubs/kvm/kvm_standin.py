#!/usr/bin/python3
"""Stand-in for the KVM device's remote console (not the device): an RFB server on loopback.

It does the handshake nn.pp.rc.RCProto expects (version "RFB 001.016", user/MD5 challenge login,
user ADMIN password ADMIN; a wrong login is refused with "authentication failed"), sends a
640x480 picture it draws (hextile, raw for the marks it adds) in the client's pixel format, marks
each click with a yellow square, and logs logins, key and pointer button events to a file.

usage: kvm_standin.py [--host 127.0.0.1]... [--port 443] [--log /tmp/kvm_events.log]
(one listener per --host: the consoles connect to their session's address)
"""
import argparse
import hashlib
import os
import socket
import struct
import threading

USERS = {"ADMIN": "ADMIN"}
W, H = 640, 480
AUTH_USER = 128

# 5x7 glyphs, one string of 7 rows of 5 bits per character
FONT = {
    "E": "11111 10000 10000 11110 10000 10000 11111", "V": "10001 10001 10001 10001 10001 01010 00100",
    "R": "11110 10001 10001 11110 10100 10010 10001", "I": "01110 00100 00100 00100 00100 00100 01110",
    "X": "10001 10001 01010 00100 01010 10001 10001", "K": "10001 10010 10100 11000 10100 10010 10001",
    "M": "10001 11011 10101 10101 10001 10001 10001", "S": "01111 10000 10000 01110 00001 00001 11110",
    "T": "11111 00100 00100 00100 00100 00100 00100", "A": "01110 10001 10001 11111 10001 10001 10001",
    "N": "10001 11001 10101 10011 10001 10001 10001", "D": "11110 10001 10001 10001 10001 10001 11110",
    "-": "00000 00000 00000 11111 00000 00000 00000", " ": "00000 00000 00000 00000 00000 00000 00000",
}

log_lock = threading.Lock()


def log(path, line):
    with log_lock, open(path, "a") as f:
        f.write(line + "\n")


def draw_picture():
    """The screen: a blue desktop with a grey title bar, text, colour blocks and a grey ramp."""
    fb = [[(0, 0, 128)] * W for _ in range(H)]

    def rect(x, y, w, h, c):
        for yy in range(y, y + h):
            fb[yy][x:x + w] = [c] * w

    rect(0, 0, W, 32, (192, 192, 192))
    x = 16
    for ch in "EVRIVEX KVM STAND-IN":
        rows = FONT[ch].split()
        for gy in range(7):
            for gx in range(5):
                if rows[gy][gx] == "1":
                    rect(x + 3 * gx, 6 + 3 * gy, 3, 3, (0, 0, 0))
        x += 18
    for i, c in enumerate([(255, 0, 0), (0, 255, 0), (0, 0, 255), (255, 255, 255)]):
        rect(40 + i * 140, 80, 120, 120, c)
    for xx in range(W):
        g = xx * 255 // (W - 1)
        rect(xx, 400, 1, 40, (g, g, g))
    return fb


class Client(threading.Thread):
    def __init__(self, conn, logpath):
        super().__init__(daemon=True)
        self.conn, self.logpath = conn, logpath
        self.fb = draw_picture()
        self.fmt = (32, False, 255, 255, 255, 16, 8, 0)  # bpp, big endian, maxes, shifts
        self.encodings = []
        self.pending = None      # incremental request waiting for a change
        self.dirty = []          # changed rectangles
        self.buttons = 0

    def recv(self, n):
        b = b""
        while len(b) < n:
            part = self.conn.recv(n - len(b))
            if not part:
                raise EOFError
            b += part
        return b

    def run(self):
        try:
            self.session()
        except (EOFError, OSError):
            pass
        finally:
            self.conn.close()

    def session(self):
        c = self.conn
        c.sendall(b"RFB 001.016\n")
        self.recv(12)
        c.sendall(bytes([1, AUTH_USER]))
        if self.recv(1)[0] != AUTH_USER:
            return
        challenge = os.urandom(16)
        c.sendall(bytes([16]) + challenge)
        user = self.recv(self.recv(1)[0]).decode("utf-8", "replace")
        response = self.recv(16)
        password = USERS.get(user)
        if password is None or hashlib.md5(challenge + password.encode()).digest() != response:
            reason = b"authentication failed"
            c.sendall(struct.pack(">II", 1, len(reason)) + reason)
            log(self.logpath, "login %s refused" % user)
            return
        c.sendall(struct.pack(">I", 0))
        log(self.logpath, "login %s ok" % user)
        self.recv(1)  # shared flag
        name = b"KVM stand-in"
        c.sendall(struct.pack(">HHBBBBHHHBBB3xI", W, H, 32, 24, 0, 1, 255, 255, 255, 16, 8, 0, len(name)) + name)
        while True:
            self.message(self.recv(1)[0])

    def message(self, t):
        if t == 0:    # SetPixelFormat
            f = struct.unpack(">3xBBBBHHHBBB3x", self.recv(19))
            self.fmt = (f[0], bool(f[2]), f[4], f[5], f[6], f[7], f[8], f[9])
        elif t == 2:  # SetEncodings
            n = struct.unpack(">xH", self.recv(3))[0]
            self.encodings = list(struct.unpack(">%di" % n, self.recv(4 * n)))
        elif t == 3:  # FramebufferUpdateRequest
            inc, x, y, w, h = struct.unpack(">BHHHH", self.recv(9))
            if not inc:
                self.update([(0, 0, W, H)], 5 if 5 in self.encodings else 0)
            else:
                self.pending = True
                self.flush()
        elif t == 4:  # KeyEvent: down flag, key number
            down, key = struct.unpack(">B2xI", self.recv(7))
            log(self.logpath, "key %s %d" % ("down" if down else "up", key))
        elif t == 5:  # PointerEvent
            mask, x, y = struct.unpack(">BHH", self.recv(5))
            if mask != self.buttons:
                log(self.logpath, "pointer %d %d buttons %d" % (x, y, mask))
                if mask & 1 and not self.buttons & 1 and x < W - 8 and y < H - 8:
                    for yy in range(y, y + 8):
                        self.fb[yy][x:x + 8] = [(255, 255, 0)] * 8
                    self.dirty.append((x, y, 8, 8))
                    self.flush()
            self.buttons = mask
        elif t == 6:  # ClientCutText
            self.recv(struct.unpack(">3xI", self.recv(7))[0])
        else:
            raise EOFError

    def flush(self):
        if self.pending and self.dirty:
            self.pending = None
            rects, self.dirty = self.dirty, []
            self.update(rects, 0)

    def pixel(self, c):
        bpp, be, rmax, gmax, bmax, rs, gs, bs = self.fmt
        v = (c[0] * rmax // 255) << rs | (c[1] * gmax // 255) << gs | (c[2] * bmax // 255) << bs
        return v.to_bytes(bpp // 8, "big" if be else "little")

    def update(self, rects, enc):
        out = [struct.pack(">BxH", 0, len(rects))]
        for x, y, w, h in rects:
            out.append(struct.pack(">HHHHi", x, y, w, h, enc))
            out.append(self.hextile(x, y, w, h) if enc == 5 else self.raw(x, y, w, h))
        self.conn.sendall(b"".join(out))

    def raw(self, x, y, w, h):
        return b"".join(self.pixel(c) for row in self.fb[y:y + h] for c in row[x:x + w])

    def hextile(self, x, y, w, h):
        out, bg = [], None
        for ty in range(y, y + h, 16):
            for tx in range(x, x + w, 16):
                tw, th = min(16, x + w - tx), min(16, y + h - ty)
                tile = [row[tx:tx + tw] for row in self.fb[ty:ty + th]]
                counts = {}
                for row in tile:
                    for c in row:
                        counts[c] = counts.get(c, 0) + 1
                tbg = max(counts, key=counts.get)
                # subrectangles: runs of one colour in a row
                subs = []
                for sy, row in enumerate(tile):
                    sx = 0
                    while sx < tw:
                        c, ex = row[sx], sx
                        while ex < tw and row[ex] == c:
                            ex += 1
                        if c != tbg:
                            subs.append((c, sx, sy, ex - sx))
                        sx = ex
                colours = set(s[0] for s in subs)
                coloured = len(colours) > 1
                size = len(subs) * (2 + (len(self.pixel(tbg)) if coloured else 0))
                if len(subs) > 255 or size > tw * th * len(self.pixel(tbg)):
                    out.append(b"\x01" + b"".join(self.pixel(c) for row in tile for c in row))
                    bg = None
                    continue
                sub = 0 if tbg == bg else 2
                body = b"" if tbg == bg else self.pixel(tbg)
                bg = tbg
                if subs:
                    sub |= 8
                    if coloured:
                        sub |= 16
                    else:
                        sub |= 4
                        body += self.pixel(subs[0][0])
                    body += bytes([len(subs)])
                    for c, sx, sy, sw in subs:
                        body += (self.pixel(c) if coloured else b"") + bytes([sx << 4 | sy, (sw - 1) << 4])
                out.append(bytes([sub]) + body)
        return b"".join(out)


def serve(srv, path):
    while True:
        conn, _ = srv.accept()
        conn.setsockopt(socket.IPPROTO_TCP, socket.TCP_NODELAY, 1)
        Client(conn, path).start()


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--host", action="append")
    ap.add_argument("--port", type=int, default=443)
    ap.add_argument("--log", default="/tmp/kvm_events.log")
    a = ap.parse_args()
    servers = []
    for host in a.host or ["127.0.0.1"]:
        srv = socket.socket()
        srv.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        srv.bind((host, a.port))
        srv.listen(8)
        servers.append(threading.Thread(target=serve, args=(srv, a.log)))
    for t in servers:
        t.start()


if __name__ == "__main__":
    main()
