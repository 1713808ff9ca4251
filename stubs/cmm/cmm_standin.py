#!/usr/bin/python3
"""Stand-in for a blade chassis management module (CMM): a device that can't be had here.

An RMCP+ (IPMI 2.0, cipher suite 3) server on Debian's python3-pyghmi that keeps the state of one
chassis (10 blade slots, 2 CMMs, 4 power supplies, 2 gigabit and 2 InfiniBand switches) and
answers the chassis OEM commands of com.velvera.ipmi.IPMICMMOEMCommand (netFn 0x30, the command
bytes and record layouts are defined there) and the standard commands the CMM screens use
(device id, GUID, LAN parameters, users, SEL, the SDR repository, which holds no record as the
SEL's events are of the OEM sensor types 0xC1-0xC5) from that state, so a command changes what the
next read returns; a login is refused as RMCP+ refuses it (unknown or disabled name, a privilege
above the user's limit, a wrong password). Through IPMB (Send Message on channel b) it answers as
the BMC of blade b, from LAN parameters kept per blade; blade 5 has no BMC card of its own, so
no BMC answers for it. Its SOL payload relays the serial console of the blade that holds the KVM:
a banner naming the blade when activated, then the typed keys echoed. Loopback only.

It also answers, as the CMM and as a server (Server: a BMC on the KVM chip, on a second address),
the virtual media and firmware upgrade commands of com.velvera.ipmi.IPMIRaritanOEMCommand (netFn
0x32; the layouts and the firmware file are defined there) from a state kept per device: the
uploaded floppy image and its CRC-32, the share parameters of a mount, what each of the two drives
holds, the firmware image received and the version in it. Nothing is read from a share: a mount
records where the image is. Its own command netFn 0x32 cmd 0xFF [drive] gives the length and
CRC-32 (4 bytes each, LSB first) of the image in the drive, drive 0 of the last firmware flashed.
The server also answers its IPM Device tab (chassis status and control, ACPI power state, UID
LED) from the power and UID state it keeps.

Test control, a command of this stand-in's own: netFn 0x30 cmd 0xFF data [fault, module, on]
sets or clears a fault (FAULTS below); every reply and the SEL then follow it.

Usage: cmm_standin.py [address] [port] [server address]   (defaults 127.0.0.2 623; login ADMIN/ADMIN)
Another device is added as another Device subclass started in main().
"""
import struct
import sys
import time
import zlib

import pyghmi.ipmi.bmc as bmc
import pyghmi.ipmi.private.constants as constants
import pyghmi.ipmi.private.serversession as serversession
import pyghmi.ipmi.private.session as ipmisession


class Session(serversession.ServerSession):
    """pyghmi's server session, which keeps every session it opened on the client's UDP port, with
    the RAKP refusals of IPMI 2.0 section 13.31 and the user's privilege limit."""

    sol = None                  # the SOL payload active on this session
    sol_handler = None          # pyghmi hands the session's SOL packets to this
    last_payload_type = None    # pyghmi reads it when a SOL packet comes

    def close_server_session(self):
        """Forgets the client's port, so what comes next on it goes to the device; a SOL payload
        still active on the session ends."""
        if self.sol:
            self.sol.end()
        handlers = ipmisession.Session.bmc_handlers.get(self.sockaddr, {})
        if handlers.get(self.bmc.port) is self:
            del handlers[self.bmc.port]
            if not handlers:
                del ipmisession.Session.bmc_handlers[self.sockaddr]

    def sessionless_data(self, data, sockaddr):
        """Packets that were queued for this session after it closed."""
        self.bmc.sessionless_data(data, sockaddr)

    def _handle_ipmi2_packet(self, data):
        ptype = data[5] & 0x3F
        if ptype == 0x10 or (ptype == 0 and not data[5] & 0x40 and data[6:10] == b'\0\0\0\0'):
            # a new client got this session's UDP port: it opens a session of its own
            self.close_server_session()
            return self.bmc.sessionless_data(data, self.sockaddr)
        return super()._handle_ipmi2_packet(data)

    def refuse(self, payload_type, tag, status):
        self.send_payload(bytearray([tag, status, 0, 0]) + self.clientsessionid,
                          constants.payload_types[payload_type], retry=False)
        self.close_server_session()

    def _got_rakp1(self, data):
        limit = self.authdata.privilege(bytes(data[28:28 + data[27]]).decode('utf-8', 'replace'))
        if limit is None:
            return self.refuse('rakp2', data[0], 0x0D)     # unauthorized name
        if not data[24] & 0x0F <= limit < 0x0F:
            return self.refuse('rakp2', data[0], 0x09)     # unauthorized role or privilege level
        super()._got_rakp1(data)

    def _got_rakp3(self, data):
        if data[1] == 0 and hasattr(self, 'Rc'):
            super()._got_rakp3(data)
        if not hasattr(self, 'localsid'):
            self.refuse('rakp4', data[0], 0x0F)            # invalid integrity check value


serversession.ServerSession = Session

CHASSIS, OEM, APP, STORAGE, TRANSPORT, KVM = 0x00, 0x30, 0x06, 0x0A, 0x0C, 0x32

# fault kinds of the control command
BLADE_HOT, PS_FAIL, PS_FAN, CMM_FAIL, GB_ERROR, IB_HOT = range(1, 7)
FAULTS = {BLADE_HOT: 'blade CPU1 over temperature', PS_FAIL: 'power supply failure',
          PS_FAN: 'power supply fan 1 stopped', CMM_FAIL: 'CMM failure',
          GB_ERROR: 'gigabit switch error', IB_HOT: 'InfiniBand over temperature'}

BLADE_WATT = 300        # what one running blade takes
PS_WATT = 1400          # what one running power supply gives
FAN_LEVELS = (90, 100, 116, 130)    # fan speed byte (60 RPM per count) of speed 0..3


def ip_bytes(ip):
    return bytes(int(x) for x in ip.split('.'))


class Chassis:
    """The chassis state; the records are computed from it on every read."""

    def __init__(self, ip):
        self.present = {'blade': [i != 10 for i in range(1, 11)], 'ps': [True] * 4,
                        'cmm': [True, True], 'gb': [True, True], 'ib': [True, True]}
        self.blade_on = [i not in (8, 10) for i in range(1, 11)]
        self.model = [1 if i == 9 else 0 for i in range(1, 11)]   # 0 B7DBE, 1 QHQME board
        self.bmc_card = [i != 5 for i in range(1, 11)]      # blade 5 has no BMC card of its own
        self.uid = [False] * 10
        self.error_led = [False] * 10
        self.m1kvm = [True] * 10
        self.m2kvm = [False] * 10
        self.power_request = [False] * 10
        self.kvm_request = [False] * 10
        self.resets = [0] * 10
        self.kvm_owner = 1
        self.ps_on = [True] * 4
        self.fan_mode = 0           # 0 automatic, 1 manual
        self.fan_speed = 1
        self.gb_on = [True, True]
        self.ib_on = [True, True]
        self.gb_config = [self.gb_defaults(i) for i in (1, 2)]
        self.gb_pending = [dict(c) for c in self.gb_config]
        self.cmm_ip = [ip, '127.0.0.12']
        # LAN parameters of each blade's BMC, reached through IPMB (Send Message)
        self.blade_lan = [{3: ip_bytes('192.168.100.%d' % (20 + b)), 4: b'\x01',
                           5: bytes([0x00, 0x30, 0x48, 0, 0, b]), 6: ip_bytes('255.255.255.0'),
                           12: ip_bytes('192.168.100.1')} for b in range(1, 11)]
        self.time_offset = 0
        self.faults = set()
        # LAN parameters of the CMM; destinations (18 type, 19 address) per set selector
        self.lan = {0: b'\0', 3: ip_bytes(ip), 4: b'\x01', 5: bytes([0x02, 0, 0, 0x12, 0x34, 0x56]),
                    6: ip_bytes('255.0.0.0'), 12: ip_bytes('127.0.0.1'),
                    13: bytes([0x02, 0, 0, 0, 0, 1]), 16: b'public'.ljust(18, b'\0'), 17: b'\x04'}
        for i in range(5):
            self.lan[(18, i)] = bytes([i, 0, 3, 3])
            self.lan[(19, i)] = bytes([i, 0, 0]) + bytes(10)
        # user id -> [name, password, privilege, enabled]; pyghmi logs in against these
        self.users = {i: ['', '', 0x0F, False] for i in range(1, 11)}
        self.users[2] = ['ADMIN', 'ADMIN', 4, True]
        self.sel = []               # (record id, 16-byte record)
        self.sel_next = 1
        self.reservation = 0
        self.sdr = []               # (record id, record); the SEL's events are of OEM sensor types
        self.sol_config = {1: b'\x01', 4: b'\x07\x64'}    # SOL enabled, retry count and interval

    @staticmethod
    def gb_defaults(i):
        return {'ip': ip_bytes('192.168.100.%d' % (10 + i)), 'netmask': ip_bytes('255.255.255.0'),
                'gateway': ip_bytes('192.168.100.1'), 'time_offset': 0,
                'username': b'admin', 'password': b'admin'}

    def now(self):
        return int(time.time()) + self.time_offset

    def fault(self, kind, index):
        return (kind, index) in self.faults

    def log(self, sensor_type, index, code):
        """An OEM event (event type 0x6F, data 1 0xC0, data 2 the event code) into the SEL."""
        record = struct.pack('<HBIHBBBBBBB', self.sel_next, 0x02, self.now(), 0x20, 0x04,
                             sensor_type, index, 0x6F, 0xC0, code, 0xFF)
        self.sel.append((self.sel_next, record))
        self.sel_next += 1

    def set_fault(self, kind, index, on):
        if on:
            self.faults.add((kind, index))
            if kind == BLADE_HOT:
                self.log(0xC1, index, 0x2A + index - 1)
            elif kind == PS_FAIL:
                self.log(0xC2, index, index - 1)
            elif kind == PS_FAN:
                self.log(0xC2, index, 0x08 + index - 1)
        else:
            self.faults.discard((kind, index))

    # --- the blades' serial consoles, which the CMM relays over SOL ---
    @staticmethod
    def console_banner(b):
        return b'\r\nBlade %d serial console\r\nblade%d> ' % (b, b)

    @staticmethod
    def console_input(b, keys):
        """What blade b's console prints for the keys typed: their echo, Enter (CR or LF) gives a
        new prompt."""
        return keys.replace(b'\n', b'\r').replace(b'\r', b'\r\nblade%d> ' % b)

    # --- power ---
    def load(self):
        return sum(BLADE_WATT for i in range(10) if self.present['blade'][i] and self.blade_on[i])

    def capacity(self):
        return sum(PS_WATT for i in range(4) if self.ps_running(i + 1))

    def ps_running(self, ps):
        return self.present['ps'][ps - 1] and self.ps_on[ps - 1] and not self.fault(PS_FAIL, ps)

    def enough_power_for(self, blades):
        extra = sum(BLADE_WATT for b in blades if not self.blade_on[b - 1])
        return self.load() + extra <= self.capacity()

    def blade_hot(self, b):
        return self.blade_on[b - 1] and self.fault(BLADE_HOT, b)

    def fan_level(self):
        if self.fan_mode == 1:
            return self.fan_speed
        hot = any(self.blade_hot(b) for b in range(1, 11)) or any(self.fault(IB_HOT, i) for i in (1, 2))
        return 3 if hot else 1

    # --- the records of IPMICMMOEMCommand's layouts ---
    def blade_record(self, b):
        i = b - 1
        if not self.present['blade'][i]:
            return bytes(18)
        on = self.blade_on[i]
        byte0 = (0 if self.bmc_card[i] else 0x01) | (0x02 if on else 0) | 0x04 | (0x08 if on else 0) \
            | (0x10 if self.power_request[i] else 0) | (0x40 if self.kvm_request[i] else 0)
        byte1 = (0x01 if self.m1kvm[i] else 0) | (0x02 if self.m2kvm[i] else 0) \
            | (0x20 if self.error_led[i] else 0) | (0x40 if self.kvm_owner == b else 0) \
            | (0x80 if self.blade_hot(b) else 0)
        return bytes([byte0, byte1, 0, 1, 1 if self.kvm_owner == b else 0, 1 if self.uid[i] else 0,
                      BLADE_WATT // 25 if on else 0, 1 if on else 0, i, 1, 1 if on else 0,
                      self.resets[i] & 0xFF, 0, 0, 0, 0, 0, self.model[i]])

    def sensor_record(self, b):
        i = b - 1
        if not (self.present['blade'][i] and self.blade_on[i]):
            return bytes(35)
        cpu1 = 90 if self.fault(BLADE_HOT, b) else 45
        if self.model[i] == 0:      # B7DBE, PECI: two CPU temperatures, CPU3/4 absent (0x81)
            rec = [0, 1, 1, cpu1, 47, 0x81, 0x81, 32, 150, 150, 150, 113, 94, 206, 125, 208, 208, 188]
        else:                       # QHQME: four CPUs, 16 mV steps for CPU3/4
            rec = [0, 1, cpu1, 46, 44, 43, 33, 150, 150, 75, 75, 150, 206, 125, 208, 208, 188]
        return bytes(rec).ljust(35, b'\0')

    def cmm_record(self, c):
        if not self.present['cmm'][c - 1]:
            return bytes(11)
        return bytes([1, 0 if c == 1 else 1, 1 if self.fault(CMM_FAIL, c) else 0, c - 1]).ljust(11, b'\0')

    def ps_record(self, p):
        if not self.present['ps'][p - 1]:
            return bytes(34)
        status = 2 if self.fault(PS_FAIL, p) else (1 if self.ps_on[p - 1] else 0)
        running = status == 1
        fan = FAN_LEVELS[self.fan_level()] if running else 0
        fan1 = 0 if self.fault(PS_FAN, p) else fan
        n = sum(1 for q in range(1, 5) if self.ps_running(q))
        dc = int(self.load() / max(n, 1) / 12 / 0.5) if running else 0
        ac = int(self.load() / max(n, 1) / 220 / 0.1) if running else 0
        rec = bytes([1, status, 0, 38 if running else 25, 60, fan1, fan, 0, 0, 40, 40, 0, 0, 2,
                     ac, 100, dc, 200]) + struct.pack('<H', PS_WATT) + bytes([0x12, 0x01])
        return rec.ljust(34, b'\0')

    def gb_record(self, g):
        if not self.present['gb'][g - 1]:
            return bytes(19)
        on = self.gb_on[g - 1]
        byte0 = (0x02 if on else 0) | (0 if self.fault(GB_ERROR, g) else 0x20)
        return bytes([byte0, 1, 156 if on else 0, 156 if on else 0, 40 if on else 0, 35 if on else 0,
                      0, 2, g - 1, 1 if on else 0, 0, 0, 0]).ljust(19, b'\0')

    def ib_record(self, n):
        if not self.present['ib'][n - 1]:
            return bytes(22)
        on = self.ib_on[n - 1]
        v = [200, 206, 225, 150] if on else [0, 0, 0, 0]
        temp = (85 if self.fault(IB_HOT, n) else 45) if on else 0
        return bytes([0x02 if on else 0, 1, 206] + v + [temp, 0, 3, n - 1, 1 if on else 0, 0, 0,
                                                         1 if on else 0]).ljust(22, b'\0')

    def front_led(self):
        if any(self.fault(PS_FAIL, p) for p in range(1, 5)):
            power = 1
        elif self.load() > self.capacity():
            power = 2
        elif not any(self.blade_on):
            power = 3
        else:
            power = 0
        hot = any(self.blade_hot(b) for b in range(1, 11)) or any(self.fault(IB_HOT, i) for i in (1, 2))
        fan = any(self.fault(PS_FAN, p) and self.ps_on[p - 1] for p in range(1, 5))
        return bytes([power, 1 if hot else (2 if fan else 0)])

    def system_info(self, selector):
        if selector == 1:
            return b''.join(self.blade_record(b) for b in range(1, 11))
        if selector == 2:
            return b''.join(self.cmm_record(c) for c in (1, 2))
        if selector == 3:
            return b''.join(self.ps_record(p) for p in range(1, 5))
        if selector == 4:
            return b''.join(self.gb_record(g) for g in (1, 2))
        if selector == 5:
            return b''.join(self.ib_record(n) for n in (1, 2))
        if selector == 6:
            return b''.join(self.sensor_record(b) for b in range(1, 11))
        if selector == 7:
            return self.front_led()
        return None


class CommandError(Exception):
    def __init__(self, code):
        super().__init__(code)
        self.code = code


def need(condition, code=0xC9):
    """0xC9 parameter out of range, 0xCC invalid data, 0xD5 not supported in present state"""
    if not condition:
        raise CommandError(code)


def mask(flags):
    value = sum(1 << i for i, f in enumerate(flags) if f)
    return bytes([value & 0xFF, value >> 8])


class Users:
    """name -> password of the enabled users, the way pyghmi's login looks them up."""

    def __init__(self, chassis):
        self.chassis = chassis

    def user(self, name):
        return next((u for u in self.chassis.users.values() if u[3] and u[0] == name), None)

    def find(self, name):
        user = self.user(name)
        return user and user[1]

    def privilege(self, name):
        """the user's privilege limit, None for no enabled user of that name"""
        user = self.user(name)
        return user and user[2]

    def __contains__(self, name):
        return self.find(name) is not None

    def __getitem__(self, name):
        return self.find(name)

    def get(self, name, default=None):
        found = self.find(name)
        return default if found is None else found


class Device(bmc.Bmc):
    """One IPMI device on an address; handlers maps (netFn, cmd) to a method(data) -> bytes."""

    guid = bytes(16)

    def __init__(self, chassis, address, port):
        super().__init__(Users(chassis), port=port, address=address)
        self.chassis = chassis
        self.handlers = {(APP, 0x01): self.device_id, (APP, 0x37): lambda d: self.guid,
                         (APP, 0x38): self.auth_caps, (APP, 0x3D): self.session_info}

    def device_id(self, data):
        return bytes([0x20, 0x01, 0x01, 0x12, 0x02, 0xBF]) + struct.pack('<I', self.mfgid)[:3] \
            + struct.pack('<H', self.prodid)

    def session_info(self, data):
        """Get Session Info: its handle, the slots, and the sessions now active on this port."""
        active = sum(1 for h in ipmisession.Session.bmc_handlers.values() if self.port in h)
        return bytes([1, 16, active])

    def auth_caps(self, data):
        v2 = data[0] & 0x80
        return bytes([1, 0x80 if v2 else 0x00, 0x04, 0x02 if v2 else 0x00, 0, 0, 0, 0])

    def sessionless_data(self, data, sockaddr):
        """Get Channel Auth Caps for channel 1 and Get System GUID, asked before a session."""
        d = bytearray(data)
        if len(d) >= 20 and d[0] == 6 and d[2:4] == b'\xff\x07' and d[4] == 0:
            netfn, cmd = d[15] >> 2, d[19]
            rqsa, rqseq = d[17], d[18]
            body = None
            if netfn == APP and cmd == 0x38 and len(d) >= 22 and (d[20] & 0x0f) in (1, 0x0e):
                body = b'\0' + self.auth_caps(d[20:21])
            elif netfn == APP and cmd == 0x37:
                body = b'\0' + self.guid
            if body is not None:
                hdr = bytearray([rqsa, (7 << 2) | (rqseq & 3)])
                hdr.append((-sum(hdr)) & 0xff)
                rest = bytearray([0x20, rqseq & 0xfc, cmd]) + body
                rest.append((-sum(rest)) & 0xff)
                msg = hdr + rest
                pkt = bytearray(b'\x06\x00\xff\x07\x00' + b'\x00' * 8) + bytes([len(msg)]) + msg
                ipmisession._io_sendto(self.serversocket, pkt, sockaddr)
                return
        return super().sessionless_data(data, sockaddr)

    def handle_raw_request(self, request, session):
        handler = self.handlers.get((request['netfn'], request['command']))
        self.session = session      # the session of the request, for SOL
        if handler is None:
            session.send_ipmi_response(code=0xC1)
            return
        try:
            session.send_ipmi_response(data=list(handler(bytes(request.get('data', [])))))
        except CommandError as e:
            session.send_ipmi_response(code=e.code)
        except (IndexError, ValueError, KeyError, struct.error):
            session.send_ipmi_response(code=0xCC)


class CMM(Device):
    """The chassis management module: chassis OEM commands and its LAN, users and SEL."""

    # "1001MS\0\0" then the module counts: blades, CMMs, power supplies, InfiniBand, gigabit
    guid = bytes([0x31, 0x30, 0x30, 0x31, 0x4d, 0x53, 0, 0, 10, 2, 4, 2, 2, 0, 0, 0])

    def __init__(self, chassis, address, port):
        super().__init__(chassis, address, port)
        self.prodid = 0x0c01
        self.sol = None
        c = chassis
        oem = {
            0x01: lambda d: self.checked(c.system_info(d[0])),
            0x02: lambda d: mask(c.present['blade']),
            0x03: lambda d: mask(c.present['blade']),
            0x04: self.enable_p12v,
            0x05: lambda d: bytes([c.power_request[self.blade(d) - 1]]),
            0x06: lambda d: self.clear(c.power_request, d),
            0x07: lambda d: bytes([c.kvm_request[self.blade(d) - 1]]),
            0x08: lambda d: self.clear(c.kvm_request, d),
            0x09: lambda d: self.flag(c.m1kvm, d),
            0x0A: lambda d: self.flag(c.m2kvm, d),
            0x0B: self.reset_blade,
            0x0C: lambda d: bytes([c.blade_on[self.blade(d) - 1]]),
            0x0D: lambda d: bytes([c.blade_hot(self.blade(d))]),
            0x0E: lambda d: self.flag(c.uid, d),
            0x0F: self.request_kvm,
            0x10: self.graceful_power_down,
            0x11: lambda d: self.flag(c.error_led, d),
            0x12: self.power_budget,
            0x13: lambda d: c.blade_record(self.blade(d))[0:2],
            0x14: lambda d: b''.join(bytes(4) + c.blade_record(b)[0:2] for b in range(1, 11)),
            0x20: lambda d: mask(c.present['ps'])[0:1],
            0x21: lambda d: c.system_info(3),
            0x22: lambda d: self.flag(c.ps_on, d, 'ps'),
            0x23: self.fan_speed,
            0x24: lambda d: bytes([c.fan_mode]),
            0x25: self.fan_mode,
            0x30: lambda d: mask(c.present['ib'])[0:1],
            0x31: lambda d: c.ib_record(self.module(d, 'ib')),
            0x32: lambda d: self.flag(c.ib_on, d, 'ib'),
            0x33: lambda d: self.reset_switch(d, 'ib', c.ib_on),
            0x40: lambda d: c.gb_record(self.module(d, 'gb')),
            0x41: lambda d: self.flag(c.gb_on, d, 'gb'),
            0x42: lambda d: self.reset_switch(d, 'gb', c.gb_on),
            0x43: self.get_gb_config,
            0x44: self.set_gb_config,
            0x45: self.gb_commit,
            0x50: lambda d: bytes([0]),
            0x51: lambda d: ip_bytes(c.cmm_ip[1]),
            0x52: lambda d: struct.pack('<I', c.now()),
            0x53: self.set_time,
            0x54: lambda d: bytes([0]),
            0x55: lambda d: bytes([1]),
            0xFF: self.control,
        }
        self.handlers.update({(OEM, k): v for k, v in oem.items()})
        self.handlers.update(KVMChip(b'1.00.07', b'CMM').handlers)
        self.handlers.update({
            (APP, 0x02): lambda d: b'', (APP, 0x34): self.send_message,
            (APP, 0x43): self.set_user_access, (APP, 0x44): self.get_user_access,
            (APP, 0x45): self.set_user_name, (APP, 0x46): self.get_user_name,
            (APP, 0x47): self.set_user_password, (APP, 0x48): self.activate_payload,
            (APP, 0x49): self.deactivate_payload, (TRANSPORT, 0x21): self.set_sol_config,
            (TRANSPORT, 0x01): self.set_lan, (TRANSPORT, 0x02): self.get_lan,
            (STORAGE, 0x20): lambda d: self.sel_info(d, c.sdr), (STORAGE, 0x22): self.reserve_sel,
            (STORAGE, 0x23): lambda d: self.get_sel_entry(d, c.sdr),
            (STORAGE, 0x40): self.sel_info, (STORAGE, 0x42): self.reserve_sel,
            (STORAGE, 0x43): self.get_sel_entry, (STORAGE, 0x46): self.delete_sel_entry,
            (STORAGE, 0x47): self.clear_sel, (STORAGE, 0x48): lambda d: struct.pack('<I', c.now()),
        })

    @staticmethod
    def checked(reply):
        need(reply is not None)
        return reply

    def module(self, d, kind):
        count = len(self.chassis.present[kind])
        need(1 <= d[0] <= count)
        need(self.chassis.present[kind][d[0] - 1], 0xD5)
        return d[0]

    def blade(self, d):
        return self.module(d, 'blade')

    def flag(self, flags, d, kind='blade'):
        need(d[1] in (0, 1), 0xCC)
        flags[self.module(d, kind) - 1] = d[1] == 1
        return b''

    def clear(self, requests, d):
        if d[1] == 0:
            requests[self.blade(d) - 1] = False
        return b''

    # --- blades ---
    def enable_p12v(self, d):
        c, b = self.chassis, self.blade(d)
        need(d[1] in (0, 1), 0xCC)
        if d[1] == 1 and not c.enough_power_for([b]):
            c.log(0xC1, b, 0x1C + b - 1)
            return bytes([1])
        c.blade_on[b - 1] = d[1] == 1
        c.power_request[b - 1] = False
        return bytes([0])

    def graceful_power_down(self, d):
        b = self.blade(d)
        need(self.chassis.blade_on[b - 1], 0xD5)
        self.chassis.blade_on[b - 1] = False
        return b''

    def reset_blade(self, d):
        b = self.blade(d)
        need(self.chassis.blade_on[b - 1], 0xD5)
        self.chassis.resets[b - 1] += 1
        return b''

    def request_kvm(self, d):
        b = self.blade(d)
        self.chassis.kvm_owner = b
        self.chassis.kvm_request[b - 1] = False
        return b''

    def power_budget(self, d):
        bits = d[0] | (d[1] << 8)
        blades = [b for b in range(1, 11) if bits & (1 << (b - 1))]
        return bytes([0 if self.chassis.enough_power_for(blades) else 1])

    # --- power supplies, fans, switches ---
    def fan_speed(self, d):
        c = self.chassis
        need(0 <= d[0] <= 4 and 0 <= d[1] <= 3)
        need(c.fan_mode == 1, 0xD5)     # speeds are set by hand only in manual mode
        c.fan_speed = d[1]
        return b''

    def fan_mode(self, d):
        need(d[0] in (0, 1), 0xCC)
        self.chassis.fan_mode = d[0]
        return b''

    def reset_switch(self, d, kind, on):
        need(on[self.module(d, kind) - 1], 0xD5)
        return b''

    GB_FIELDS = {1: 'ip', 2: 'netmask', 3: 'gateway', 4: 'time_offset', 5: 'username', 6: 'password'}

    def get_gb_config(self, d):
        value = self.chassis.gb_config[self.module(d, 'gb') - 1][self.GB_FIELDS[d[1]]]
        return struct.pack('<I', self.chassis.now() + value) if d[1] == 4 else value

    def set_gb_config(self, d):
        field = self.GB_FIELDS[d[1]]
        value = d[2:]
        if d[1] == 4:
            value = struct.unpack('<I', value)[0] - self.chassis.now()
        else:
            need(len(value) == 4 if d[1] <= 3 else 0 < len(value) <= 16, 0xCC)
        self.chassis.gb_pending[self.module(d, 'gb') - 1][field] = value
        return b''

    def gb_commit(self, d):
        g = self.module(d, 'gb')
        self.chassis.gb_config[g - 1] = dict(self.chassis.gb_pending[g - 1])
        return b''

    def set_time(self, d):
        self.chassis.time_offset += struct.unpack('<I', d[0:4])[0] - self.chassis.now()
        return b''

    def control(self, d):
        need(d[0] in FAULTS and d[2] in (0, 1), 0xCC)
        self.chassis.set_fault(d[0], d[1], d[2] == 1)
        return b''

    # --- users ---
    def user(self, user_id):
        need(user_id in self.chassis.users)
        return self.chassis.users[user_id]

    def get_user_access(self, d):
        user = self.user(d[1] & 0x3F)
        users = self.chassis.users.values()
        enabled = sum(1 for u in users if u[3])
        return bytes([len(self.chassis.users), enabled | (0x40 if user[3] else 0x80), 1,
                      (0x30 if user[3] else 0) | user[2]])

    def set_user_access(self, d):
        user = self.user(d[1] & 0x3F)
        user[2] = d[2] & 0x0F
        return b''

    def get_user_name(self, d):
        return self.user(d[0] & 0x3F)[0].encode().ljust(16, b'\0')

    def set_user_name(self, d):
        need(d[0] != 1, 0xCC)       # user 1 is the anonymous user
        self.user(d[0] & 0x3F)[0] = d[1:17].rstrip(b'\0').decode()
        return b''

    def set_user_password(self, d):
        user = self.user(d[0] & 0x3F)
        op, password = d[1] & 0x03, d[2:].rstrip(b'\0').decode()
        if op == 0:
            user[3] = False
        elif op == 1:
            user[3] = True
        elif op == 2:
            user[1] = password
        elif user[1] != password:
            raise CommandError(0x80)
        return b''

    # --- LAN parameters of the CMM, or of a blade's BMC ---
    @staticmethod
    def lan_key(d, at):
        return (d[1], d[at]) if d[1] in (18, 19) else d[1]

    def get_lan(self, d, lan=None):
        lan = self.chassis.lan if lan is None else lan
        key = self.lan_key(d, 2)
        need(key in lan, 0x80)
        return b'\x11' + lan[key]

    def set_lan(self, d, lan=None):
        lan = self.chassis.lan if lan is None else lan
        key = self.lan_key(d, 2)
        need(key in lan, 0x80)
        old = lan[key]
        need(len(d) - 2 == len(old) or (d[1] == 16 and len(d) - 2 <= len(old)), 0xC7)
        lan[key] = d[2:].ljust(len(old), b'\0')
        return b''

    # --- IPMB bridging to the blades' own BMCs ---
    def send_message(self, d):
        """Send Message on channel b (IPMIMessagingCommand.sendMessageCommand): an IPMB request to
        the BMC of blade b, which answers its LAN parameters; its IPMB response is the reply."""
        b, rq = d[0] & 0x0F, d[1:]
        need(len(rq) >= 7 and sum(rq[0:3]) & 0xFF == 0 and sum(rq[3:]) & 0xFF == 0, 0xCC)
        need(1 <= b <= 10 and self.chassis.present['blade'][b - 1] and self.chassis.bmc_card[b - 1],
             0x83)      # no BMC acknowledges
        netfn, cmd, lan = rq[1] >> 2, rq[5], self.chassis.blade_lan[b - 1]
        handler = {(TRANSPORT, 0x01): self.set_lan, (TRANSPORT, 0x02): self.get_lan}.get((netfn, cmd))
        try:
            code, data = (0, handler(rq[6:-1], lan)) if handler else (0xC1, b'')
        except CommandError as e:
            code, data = e.code, b''
        except (IndexError, ValueError, KeyError):
            code, data = 0xCC, b''
        head = bytes([rq[3], ((netfn + 1) << 2) | (rq[4] & 3)])
        body = bytes([rq[0], (rq[4] & 0xFC) | (rq[1] & 3), cmd, code]) + data
        return head + bytes([-sum(head) & 0xFF]) + body + bytes([-sum(body) & 0xFF])

    # --- SEL, and the SDR repository, whose info, reservation and records read the same way ---
    def sel_info(self, d, records=None):
        records = self.chassis.sel if records is None else records
        last = struct.pack('<I', self.chassis.now())
        return bytes([0x51]) + struct.pack('<HH', len(records), 0xFFFF - 16 * len(records)) + last + last + b'\x02'

    def reserve_sel(self, d):
        self.chassis.reservation = (self.chassis.reservation + 1) & 0xFFFF or 1
        return struct.pack('<H', self.chassis.reservation)

    def get_sel_entry(self, d, records=None):
        sel = self.chassis.sel if records is None else records
        need(len(sel) > 0, 0xCB)
        record_id = struct.unpack('<H', d[2:4])[0]
        if record_id == 0:
            i = 0
        elif record_id == 0xFFFF:
            i = len(sel) - 1
        else:
            i = next((k for k, (rid, _) in enumerate(sel) if rid == record_id), None)
            need(i is not None, 0xCB)
        following = sel[i + 1][0] if i + 1 < len(sel) else 0xFFFF
        offset, count = d[4], d[5]
        record = sel[i][1]
        return struct.pack('<H', following) + (record[offset:] if count == 0xFF else record[offset:offset + count])

    # --- SOL: the console of the blade that holds the KVM ---
    def set_sol_config(self, d):
        need(d[1] in self.chassis.sol_config, 0x80)     # parameter not supported
        self.chassis.sol_config[d[1]] = d[2:]
        return b''

    def activate_payload(self, d):
        need(d[0] == 1 and d[1] == 1, 0xCC)                 # SOL, instance 1
        need(self.chassis.sol_config[1][0] & 1, 0x81)       # SOL disabled
        need(self.sol is None, 0x80)                        # active on a session already
        self.sol = SOL(self, self.session)
        # auxiliary data, in- and outbound payload size, the UDP port, no VLAN
        return bytes(4) + struct.pack('<HHHH', 255, 255, self.port, 0xFFFF)

    def deactivate_payload(self, d):
        need(d[0] == 1 and d[1] == 1, 0xCC)
        need(self.sol is not None, 0x80)                    # not active
        self.sol.end()
        return b''

    def delete_sel_entry(self, d):
        record_id = struct.unpack('<H', d[2:4])[0]
        before = len(self.chassis.sel)
        self.chassis.sel = [e for e in self.chassis.sel if e[0] != record_id]
        need(len(self.chassis.sel) < before, 0xCB)
        return d[2:4]

    def clear_sel(self, d):
        need(d[2:5] == b'CLR', 0xCC)
        if d[5] == 0xAA:
            self.chassis.sel = []
        return b'\x01'


class SOL:
    """The SOL payload (IPMI 2.0 section 15.9) active on a session: the console of the blade that
    held the KVM at activation. A packet of the client is acknowledged (sequence number 0, its own
    number, the characters taken) and its keys go to the console once, a repeated one is not
    passed on again; what the console prints goes out numbered 1 to 15, the banner a moment after
    the activation reply, when the client listens."""

    def __init__(self, device, session):
        self.device, self.chassis, self.session = device, device.chassis, session
        self.blade, self.seq, self.got = self.chassis.kvm_owner, 0, 0
        session.sol, session.sol_handler = self, self.received
        # a wait in pyghmi's loop, which calls _timedout at its end
        ipmisession.Session.waiting_sessions[self] = {'ipmisession': session,
                                                      'timeout': ipmisession._monotonic_time() + 0.5}

    def _timedout(self):
        if self.session.sol is self:
            self.send(self.chassis.console_banner(self.blade))

    def packet(self, payload):
        self.session.send_payload(payload, constants.payload_types['sol'], retry=False)

    def send(self, text):
        self.seq = self.seq % 15 + 1
        self.packet(bytes([self.seq, 0, 0, 0]) + text)

    def received(self, payload):
        seq, keys = payload[0] & 0x0F, bytes(payload[4:])
        if seq == 0:        # an acknowledge of ours
            return
        self.packet(bytes([0, seq, len(keys), 0]))
        if seq != self.got:
            self.got = seq
            self.send(self.chassis.console_input(self.blade, keys))

    def end(self):
        self.session.sol = self.session.sol_handler = None
        self.device.sol = None


class KVMChip:
    """Virtual media (drives 1 and 2) and firmware upgrade, as IPMIRaritanOEMCommand drives them."""

    CHUNK, FLOPPY_SIZE, FW_HEADER = 900, 1474560, 40

    def __init__(self, version, tag):
        self.version, self.tag = version, tag
        self.drives = {1: None, 2: None}    # drive -> [status, size, unit, access, source, image]
        self.pending = {}                   # reservation -> open upload or mount
        self.firmware = b''                 # the image of the last flash
        self.last = 0
        cmds = {0x01: self.start_fw, 0x02: lambda d: self.put(self.get(d[0:2], 'fw'), d[2:]),
                0x03: self.flash, 0x04: self.finalize_fw, 0x05: lambda d: self.drop(d[0:2]),
                0x06: lambda d: {1: self.version, 2: self.tag}[d[0]],
                0x10: self.start_floppy, 0x11: lambda d: self.put(self.get(d[1:3], 'floppy'), d[3:]),
                0x12: self.finalize_floppy, 0x13: lambda d: self.reserve('smb', d[0], params={}),
                0x14: self.set_smb, 0x15: self.finalize_smb, 0x16: self.status,
                0x17: self.close, 0xFF: self.readback}
        self.handlers = {(KVM, k): v for k, v in cmds.items()}

    def reserve(self, kind, drive=0, **upload):
        if drive:
            need(drive in self.drives)
            need(self.drives[drive] is None and not self.busy(drive), 0x80)
        self.last = self.last % 0xFFFF + 1
        self.pending[self.last] = dict(upload, kind=kind, drive=drive, got=0)
        return (bytes([drive]) if drive else b'') + struct.pack('<H', self.last)

    def busy(self, drive):
        return [u for u in self.pending.values() if u['drive'] == drive]

    def get(self, reservation, kind):
        upload = self.pending.get(struct.unpack('<H', reservation)[0])
        need(upload is not None and upload['kind'] == kind, 0x80)
        return upload

    def drop(self, reservation):
        self.pending.pop(struct.unpack('<H', reservation)[0], None)
        return b''

    def put(self, upload, d):
        offset, chunk = struct.unpack('<I', d[0:4])[0], d[4:]
        need(offset <= upload['got'] and offset + len(chunk) <= len(upload['data']), 0xCC)
        upload['data'][offset:offset + len(chunk)] = chunk
        upload['got'] = max(upload['got'], offset + len(chunk))
        return b''

    def start_fw(self, d):
        size = struct.unpack('<I', d[0:4])[0]
        need(size >= self.FW_HEADER, 0xCC)
        need(not any(u['kind'] == 'fw' for u in self.pending.values()), 0x80)
        return self.reserve('fw', data=bytearray(size)) + struct.pack('<I', self.CHUNK)

    def flash(self, d):
        upload = self.get(d[0:2], 'fw')
        image = bytes(upload['data'])
        need(upload['got'] == len(image), 0x80)
        need(image[0:4] == b'FWIM', 0x82)
        need(zlib.crc32(image[self.FW_HEADER:]) == struct.unpack('<I', image[36:40])[0], 0x81)
        self.firmware, self.version, upload['flashed'] = image, image[4:36].rstrip(b'\0'), True
        return b''

    def finalize_fw(self, d):
        need(self.get(d[0:2], 'fw').get('flashed'), 0x80)
        return self.drop(d[0:2])

    def start_floppy(self, d):
        need(not any(u.get('mounting') for u in self.pending.values()), 0x82)
        need(struct.unpack('<I', d[1:5])[0] == self.FLOPPY_SIZE, 0x81)
        return self.reserve('floppy', d[0], data=bytearray(self.FLOPPY_SIZE), name=d[5:]) + struct.pack('<I', self.CHUNK)

    def finalize_floppy(self, d):
        upload = self.get(d[1:3], 'floppy')
        if d[3] == 0:
            return self.drop(d[1:3])
        need(upload['got'] == len(upload['data']), 0x83)
        self.drives[upload['drive']] = [1, len(upload['data']) // 1024, 1, 1, upload['name'], bytes(upload['data'])]
        return self.drop(d[1:3])

    def set_smb(self, d):
        need(d[3] <= 4, 0xCC)
        self.get(d[1:3], 'smb')['params'][d[3]] = d[4:]
        return b''

    def finalize_smb(self, d):
        upload = self.get(d[1:3], 'smb')
        p = upload['params']
        if d[3] == 1:
            need(all(k in p for k in (0, 1, 2)), 0x84)
            upload['mounting'] = True
        elif d[3] == 2:
            need(upload.get('mounting'), 0x84)
            self.drives[upload['drive']] = [2, 0, 0, 0, b'//%s/%s/%s' % (p[0], p[1], p[2].lstrip(b'/')), None]
            self.drop(d[1:3])
        else:
            self.drop(d[1:3])
        return b''

    def status(self, d):
        if d[0] == 0:
            return bytes([len(self.drives)])
        need(d[0] in self.drives)
        busy = self.busy(d[0])
        head = bytes([len(self.drives), 2 if any(u.get('mounting') for u in busy) else (1 if busy else 0)])
        m = self.drives[d[0]]
        if m is None:
            return head + b'\0'
        return head + bytes([m[0]]) + struct.pack('<I', m[1]) + bytes(m[2:4]) + m[4]

    def close(self, d):
        need(d[0] in self.drives)
        self.drives[d[0]] = None
        for r in [r for r, u in self.pending.items() if u['drive'] == d[0]]:
            del self.pending[r]
        return b''

    def readback(self, d):
        image = self.firmware if d[0] == 0 else (self.drives[d[0]] or [None] * 6)[5]
        need(image, 0xCB)
        return struct.pack('<II', len(image), zlib.crc32(image))


class Server(Device):
    """A server whose BMC is the KVM chip: Get Device ID carries the chip's manufacturer id
    (0x0028C5) and the GUID that of a KVM board, so a server session shows the KVM and virtual
    media tabs; it answers the chip's commands and the product id of IPMIOEMCommand, and the IPM
    Device tab's chassis status and control, ACPI power state and UID LED (OEM 0x0D on, 0x0E off,
    0x10 present) from the power and UID state it keeps."""

    guid = bytes([2, 0, 0, 0xFF, 0xFE, 0, 0, 0, 8, 9, 10, 11, 12, 13, 14, 15])

    def __init__(self, chassis, address, port):
        super().__init__(chassis, address, port)
        self.mfgid, self.prodid = 0x0028C5, 0x0001
        self.power, self.uid = True, False
        self.handlers[(OEM, 0x21)] = lambda d: b'\x01\x00'
        self.handlers.update(KVMChip(b'2.01.15', b'server').handlers)
        self.handlers.update({
            (CHASSIS, 0x01): lambda d: bytes([self.power, 0, 0x60 if self.uid else 0x40]),   # identify state
            (CHASSIS, 0x02): self.chassis_control,
            (APP, 0x07): lambda d: bytes([0 if self.power else 5, 0]),      # S0/G0 or S5/G2, D0
            (OEM, 0x0D): lambda d: self.set_uid(True), (OEM, 0x0E): lambda d: self.set_uid(False),
            (OEM, 0x10): lambda d: b'\x01',
        })

    def chassis_control(self, d):
        """0 power down, 1 up, 2 cycle, 3 hard reset, 5 soft shutdown"""
        need(d[0] in (0, 1, 2, 3, 5), 0xCC)
        need(self.power or d[0] in (0, 1, 5), 0xD5)    # a cycle or reset needs the power on
        self.power = d[0] in (1, 2, 3)
        return b''

    def set_uid(self, on):
        self.uid = on
        return b''


def main():
    address = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.2'
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 623
    CMM(Chassis(address), address, port)
    # pyghmi's loop wakes its I/O thread (e.g. for SOL's banner) by a byte sent to its first socket
    ipmisession.myself = address
    if len(sys.argv) > 3:
        Server(Chassis(sys.argv[3]), sys.argv[3], port)
    # a short wait: pyghmi's loop can miss the wake-up for a request that comes just as it goes to
    # wait, and would then answer it only with the client's resend, twice
    bmc.Bmc.listen(timeout=0.05)


if __name__ == '__main__':
    main()
