#!/usr/bin/env python3
"""Stand-in 'serial port' for ipmi_sim's SOL: TCP server on <addr>:<port> (127.0.0.1:9700).
Sends a login banner when ipmi_sim connects, then echoes every byte back
(so typed keys show up on the SOL console). Loopback only."""
import socket, threading, sys, time
HOST = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.1'
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 9700
def serve(c):
    try:
        c.sendall(b"\r\nEvriVex fake serial console (ipmi_sim SOL backend)\r\nlogin: ")
        while True:
            d = c.recv(1024)
            if not d:
                break
            c.sendall(d.replace(b"\r", b"\r\n"))
    except OSError:
        pass
    finally:
        c.close()
s = socket.socket(); s.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
s.bind((HOST, PORT)); s.listen(4)
while True:
    c, _ = s.accept()
    threading.Thread(target=serve, args=(c,), daemon=True).start()
