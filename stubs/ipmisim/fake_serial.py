#!/usr/bin/env python3
"""Stand-in 'serial port' for ipmi_sim's SOL: TCP server on <addr>:<port> (127.0.0.1:9700).
Sends a login banner when ipmi_sim connects, then echoes every byte back
(so typed keys show up on the SOL console); like a getty refusing a login, each line entered
(Enter) gets the banner again, since ipmi_sim connects once and keeps the port across SOL
sessions. Loopback only."""
import socket, threading, sys, time
HOST = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.1'
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 9700
BANNER = b"\r\nEvriVex fake serial console (ipmi_sim SOL backend)\r\nlogin: "
def serve(c):
    try:
        c.sendall(BANNER)
        last = 0
        while True:
            d = c.recv(1024)
            if not d:
                break
            c.sendall(d.replace(b"\r", b"\r\n"))
            for b in d:
                if b == 13 or (b == 10 and last != 13):
                    c.sendall(BANNER)
                last = b
    except OSError:
        pass
    finally:
        c.close()
s = socket.socket(); s.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
s.bind((HOST, PORT)); s.listen(4)
while True:
    c, _ = s.accept()
    threading.Thread(target=serve, args=(c,), daemon=True).start()
