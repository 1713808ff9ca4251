#!/bin/bash
# Starts the UOL (remote floppy) BMC stand-in on 127.0.0.1 UDP 664 in the background.
cd "$(dirname "$0")"
/usr/bin/python3 uol_bmc.py 127.0.0.1 > /tmp/uol-standin.out 2>&1 &
sleep 0.5
