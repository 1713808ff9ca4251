#!/bin/sh
# Stand-in BMC for EvriVex: ipmi_sim (Debian's openipmi) on <addr>:623 (IPMI 1.5 and RMCP+),
# with users ADMIN/ADMIN, OPER/OPER, USER/USER, sensors, SEL, FRU, chassis power kept in a
# state file, and SOL bridged to the fake serial port (fake_serial.py) on <addr>:9700.
# Loopback only.  Each address gets its own fresh state directory, state/<addr>/.
# Usage: start.sh [addr] [port]      (default 127.0.0.1 623; port 623 needs root)
# Needs: apt-get install openipmi (ipmi_sim, sdrcomp, rmcp_ping); python3
D=$(cd "$(dirname "$0")" && pwd)
ADDR=${1:-127.0.0.1}
PORT=${2:-623}
case "$ADDR" in 127.*) ;; *) echo "loopback addresses only" >&2; exit 1;; esac
S="$D/state/$ADDR"
set -e
[ -f "$S/ipmi_sim.pid" ] && sh "$D/stop.sh" "$ADDR"
# and what another checkout started on these ports in this network namespace
for pid in $(ss -Hlunpt "src $ADDR:$PORT or src $ADDR:9700" | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  kill "$pid"; while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
done
rm -rf "$S"; mkdir -p "$S/ipmi_sim/evrivex_bmc"
sed "s|@DIR@|$D|g; s|@STATE@|$S|g; s|@ADDR@|$ADDR|g; s|@PORT@|$PORT|g" "$D/lan.conf.in" > "$S/lan.conf"
sed "s|@STATE@|$S|g" "$D/bmc.emu.in" > "$S/bmc.emu"
python3 "$D/make_fru.py" "$S/fru0.bin"      # Write FRU Data writes into this file
sdrcomp -8 -o "$S/ipmi_sim/evrivex_bmc/sdr.20.main" "$D/bmc.sdrs"
nohup python3 "$D/fake_serial.py" "$ADDR" 9700 > "$S/fake_serial.log" 2>&1 &
echo $! > "$S/fake_serial.pid"
[ "$D/oem/oem.so" -nt "$D/oem/oem.c" ] || gcc -shared -fPIC -o "$D/oem/oem.so" "$D/oem/oem.c"  # needs gcc, libopenipmi-dev
[ "$D/tcr/tcr.so" -nt "$D/tcr/tcr.c" ] || gcc -shared -fPIC -o "$D/tcr/tcr.so" "$D/tcr/tcr.c"
# ipmi_sim connects to the serial port once at start (else only some 10 s later): wait for it
for i in $(seq 50); do
  ss -Hltn "src $ADDR:9700" | grep -q . && break
  sleep 0.1
done
nohup ipmi_sim -c "$S/lan.conf" -f "$S/bmc.emu" -s "$S" -n > "$S/ipmi_sim.log" 2>&1 &
echo $! > "$S/ipmi_sim.pid"
# wait until it answers an ASF presence ping
for i in $(seq 30); do
  if rmcp_ping -t 1 -p "$PORT" "$ADDR" 2>/dev/null | grep -q IPMI; then
    echo "ipmi_sim pid $(cat "$S/ipmi_sim.pid") on $ADDR:$PORT, state in $S"
    exit 0
  fi
  sleep 1
done
echo "ipmi_sim on $ADDR:$PORT does not answer" >&2; cat "$S/ipmi_sim.log" >&2
exit 1
