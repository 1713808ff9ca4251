#!/usr/bin/env python3
"""Writes the FRU of the stand-in BMC: a 256-byte IPMI FRU image (common header, board and
product areas, 8-bit ASCII fields) used by bmc.emu for FRU device 0. It has the layout of the
boards the client was written for, which its FRU write (com.velvera.ipmi.FRU.toRaw) keeps: no
chassis area, the board area right after the header. Each field is at most 15 bytes: the client
takes a field's length from the low 4 bits of its type/length byte (com.velvera.ipmi.FRUInfo).
Usage: make_fru.py <output file>"""
import sys

def typelen(s):
    b = s.encode()
    return bytes([0xC0 | len(b)]) + b

def area(fields, prefix):
    body = bytearray(prefix + b''.join(typelen(f) for f in fields) + b'\xc1')
    while (len(body) + 1) % 8:
        body += b'\x00'
    body[1] = (len(body) + 1) // 8
    return bytes(body) + bytes([(-sum(body)) & 0xff])

board = area(["EvriVex Inc.", "EVX-MB-SIM", "BM0001", "EVX-BOARD-SIM", ""], bytes([1, 0, 0, 0, 0, 0]))
product = area(["EvriVex Inc.", "EvriVex Server", "SYS-SIM-1", "1.0", "S0000001", "ASSET1", ""],
               bytes([1, 0, 0]))
hdr = bytearray([1, 0, 0, 1, 0, 0, 0, 0])
hdr[4] = hdr[3] + len(board) // 8
hdr[7] = (-sum(hdr[:7])) & 0xff
fru = bytes(hdr) + board + product
fru += b'\x00' * (256 - len(fru))
open(sys.argv[1], 'wb').write(fru)
