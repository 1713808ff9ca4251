#!/bin/sh
# ipmi_sim chassis_control helper.  ipmi_sim runs:
#   chassis_control.sh <statedir> <mc> get power [boot]
#   chassis_control.sh <statedir> <mc> set power 1|0 | reset 1 | shutdown 1 | boot <dev> | ...
# Power state is kept in <statedir>/power.<mc>, every "set" is logged to <statedir>/chassis.log.
# A soft shutdown (chassis control 5) turns the power off 2 s later, when the OS would have shut
# down, unless the power is set in the meantime.
S=$1; dev=$2; op=$3; shift 3
st="$S/power.$dev"
log="$S/chassis.log"
[ -f "$st" ] || echo 1 > "$st"
case "$op" in
  get)
    for p in "$@"; do
      case $p in
        power) echo "power:$(cat "$st")";;
        boot)  echo "boot:default";;
        *) echo "Invalid parameter: $p"; exit 1;;
      esac
    done;;
  set)
    while [ $# -gt 1 ]; do
      p=$1; v=$2; shift 2
      echo "$(date +%T) set $p $v" >> "$log"
      case $p in
        power) rm -f "$st.shutdown"; echo "$v" > "$st";;
        shutdown)
          echo $$ > "$st.shutdown"
          (sleep 2; [ "$(cat "$st.shutdown" 2>/dev/null)" = $$ ] && rm -f "$st.shutdown" && echo 0 > "$st") \
            > /dev/null 2>&1 &;;
        reset|identify|boot) ;;
        *) echo "Invalid parameter: $p"; exit 1;;
      esac
    done;;
  check) ;;
  *) echo "bad op $op"; exit 1;;
esac
exit 0
