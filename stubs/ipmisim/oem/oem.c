/*
 * Stand-in for the server BMC's own (OEM) answers that ipmi_sim lacks; a module loaded by
 * ipmi_sim through "loadlib <dir>/oem/oem.so <intrusion sensor number>" in lan.conf.
 * Power goes through ipmi_sim's own chassis control, and the UID LED state is kept here, so
 * both show in the next status read (Get Chassis Status, Get ACPI Power State).
 *   netFn 30h  03h clear chassis intrusion (clears the intrusion sensor's states)
 *              04h graceful power control: 1 shutdown, 2 reboot, 3 power cycle
 *              06h FRU lock [1 lock, 0 unlock]: Write FRU Data is refused (80h) while locked
 *              0Dh / 0Eh UID LED on / off, 10h UID LED present (01h)
 *              21h product id: the 2 bytes of the MC's product id (Get Device ID), LSB first
 *   netFn 06h  07h Get ACPI Power State: S0/G0 when the chassis is on, S5/G2 when off
 *              02h / 03h cold / warm BMC reset (answered, nothing restarts)
 *   netFn 00h  01h Get Chassis Status, with the UID state as the chassis identify state
 *   netFn 0Ch  01h / 02h Set / Get LAN Configuration Parameters, kept here per channel for those
 *              ipmi_sim doesn't keep: 10 ARP control, 16 community string, 17 number of alert
 *              destinations (4, read only), 18 destination type and 19 destination address of
 *              set selectors 0..4; the others go to ipmi_sim's own handlers. Channel 0 is the
 *              IPMI 1.5 card's LAN channel (EvriVex.BMC_Manage): it reads and writes channel 1's
 *              parameters (3 IP, 5 MAC, 6 netmask, 12/13 gateway IP/MAC, 16, 17, 19) with the
 *              addresses and MACs lowest byte first and its destinations 0..3 as set selectors
 *              1..4, read back with set selector 0, so one never set reads as all zero
 *   netFn 0Ah  12h Write FRU Data: refused (80h, write-protected) while the FRU is locked
 *   SOL (payload 1): a new activation starts its packet numbering afresh (see sol() below)
 * Build: gcc -shared -fPIC -o oem.so oem.c   (headers from Debian's libopenipmi-dev)
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <OpenIPMI/serv.h>
#include <OpenIPMI/mcserv.h>
#include <OpenIPMI/ipmi_msgbits.h>
#include <OpenIPMI/lanserv.h>

/* ipmi_sim's built-in handlers, taken over before ours replace them */
extern cmd_handler_f chassis_netfn_handlers[256], app_netfn_handlers[256],
    storage_netfn_handlers[256], transport_netfn_handlers[256];

/* and libIPMIlanserv's payload handlers, of which SOL (1) is taken over the same way */
extern ipmi_payload_handler_cb payload_handlers[64];

static cmd_handler_f chassis_status, chassis_control, get_device_id, write_fru_data,
    set_lan_config, get_lan_config, activate_payload;
static ipmi_payload_handler_cb sol_payload;
static int sol_last, sol_activated;
static int uid_on;
static int intrusion_sensor = -1;
static int fru_locked = 1;

#define DESTINATIONS 4
static struct {
    unsigned char arp;				/* 10: bit 1 ARP responses, bit 0 gratuitous ARPs */
    unsigned char community[18];		/* 16 */
    unsigned char type[DESTINATIONS + 1][4];	/* 18, by set selector */
    unsigned char address[DESTINATIONS + 1][13];/* 19, by set selector */
} lan[16];

static void
call(cmd_handler_f handler, lmc_data_t *mc, msg_t *msg, unsigned char netfn, int value,
     unsigned char *rdata, unsigned int *rdata_len)
{
    msg_t m = *msg;
    unsigned char data[1];

    data[0] = value;
    m.netfn = netfn;
    m.data = data;
    m.len = value < 0 ? 0 : 1;
    handler(mc, &m, rdata, rdata_len, NULL);
}

static int
power_on(lmc_data_t *mc, msg_t *msg)
{
    unsigned char status[32];
    unsigned int len = sizeof(status);

    call(chassis_status, mc, msg, IPMI_CHASSIS_NETFN, -1, status, &len);
    return len > 1 && status[0] == 0 && (status[1] & 1);
}

static void
get_chassis_status(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		   unsigned int *rdata_len, void *cb_data)
{
    chassis_status(mc, msg, rdata, rdata_len, NULL);
    if (rdata[0] == 0 && *rdata_len >= 4)
	rdata[3] = (rdata[3] & 0x8f) | 0x40 | (uid_on ? 0x20 : 0);
}

static void
get_acpi_power_state(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		     unsigned int *rdata_len, void *cb_data)
{
    rdata[0] = 0;
    rdata[1] = power_on(mc, msg) ? 0x00 : 0x05;
    rdata[2] = 0x00;
    *rdata_len = 3;
}

static void
bmc_reset(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	  unsigned int *rdata_len, void *cb_data)
{
    fprintf(stderr, "oem: %s reset\n", msg->cmd == 0x02 ? "cold" : "warm");
    rdata[0] = 0;
    *rdata_len = 1;
}

static void
write_fru(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	  unsigned int *rdata_len, void *cb_data)
{
    if (fru_locked) {
	rdata[0] = 0x80;
	*rdata_len = 1;
	return;
    }
    write_fru_data(mc, msg, rdata, rdata_len, cb_data);
}

static void
lan_config(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	   unsigned int *rdata_len, void *cb_data)
{
    static unsigned char destinations = DESTINATIONS;
    int set = msg->cmd == 0x01, param = msg->len >= 2 ? msg->data[1] : -1;
    unsigned int chan, sel, n;
    unsigned char *value;

    if (param != 10 && (param < 16 || param > 19)) {
	(set ? set_lan_config : get_lan_config)(mc, msg, rdata, rdata_len, cb_data);
	return;
    }
    if (check_msg_length(msg, 3, rdata, rdata_len))
	return;
    chan = (msg->data[0] & 0x0f) == 0x0e ? msg->channel : msg->data[0] & 0x0f;
    sel = msg->data[2];
    rdata[0] = 0;
    *rdata_len = 1;
    if ((param == 18 || param == 19) && sel > DESTINATIONS) {
	rdata[0] = 0xc9;
	return;
    }
    switch (param) {
    case 10: value = &lan[chan].arp; n = 1; break;
    case 16: value = lan[chan].community; n = 18; break;
    case 17: value = &destinations; n = 1; break;
    case 18: value = lan[chan].type[sel]; n = 4; break;
    default: value = lan[chan].address[sel]; n = 13; break;
    }
    if (set) {
	if (param == 17)
	    rdata[0] = 0x82;
	else if (msg->len - 2 > n || (param != 16 && msg->len - 2 != n))
	    rdata[0] = 0xc7;
	else {
	    memset(value, 0, n);
	    memcpy(value, msg->data + 2, msg->len - 2);
	}
    } else {
	rdata[1] = 0x11;
	*rdata_len = 2;
	if (!(msg->data[0] & 0x80)) {
	    memcpy(rdata + 2, value, n);
	    *rdata_len += n;
	}
    }
}

static void
flip(unsigned char *p, int n)
{
    unsigned char c;
    int i;

    for (i = 0; i < n / 2; i++) {
	c = p[i];
	p[i] = p[n - 1 - i];
	p[n - 1 - i] = c;
    }
}

/* a LAN parameter's value between channel 1's byte order and the card's, lowest byte first */
static void
card_order(int param, unsigned char *value)
{
    switch (param) {
    case 3: case 6: case 12: flip(value, 4); break;
    case 5: case 13: flip(value, 6); break;
    case 19: flip(value + 3, 4); flip(value + 7, 6); break;
    }
}

static void
card_lan_config(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		unsigned int *rdata_len, void *cb_data)
{
    int set = msg->cmd == 0x01, param = msg->len >= 2 ? msg->data[1] : -1;
    unsigned char data[24] = { 1 };
    msg_t m = *msg;

    if (msg->len < 2 || (msg->data[0] & 0x0f) != 0) {
	lan_config(mc, msg, rdata, rdata_len, cb_data);
	return;
    }
    if (msg->len > sizeof(data) || (!set && msg->len < 3)) {
	rdata[0] = 0xc7;
	*rdata_len = 1;
	return;
    }
    memcpy(data + 1, msg->data + 1, msg->len - 1);
    m.data = data;
    m.len = set ? msg->len : 4;
    if (param == 19)
	data[2]++;
    if (set)
	card_order(param, data + 2);
    lan_config(mc, &m, rdata, rdata_len, cb_data);
    if (!set && rdata[0] == 0 && *rdata_len > 2) {
	card_order(param, rdata + 2);
	if (param == 19)
	    rdata[2] = 0;
    }
}

/*
 * ipmi_sim takes a SOL packet whose sequence number is that of the last one it took as a resend,
 * across activations too; a new activation starts afresh, so before its first packet, when that
 * repeats the number, ipmi_sim gets an empty packet of another number.
 */
static void
sol(lanserv_data_t *lan, msg_t *msg)
{
    int seq = msg->len >= 4 ? msg->data[0] & 0x0f : 0;

    if (seq) {
	if (sol_activated && seq == sol_last) {
	    msg_t m = *msg;
	    unsigned char empty[4] = { seq % 15 + 1, 0, 0, 0 };

	    m.data = empty;
	    m.len = 4;
	    sol_payload(lan, &m);
	}
	sol_activated = 0;
	sol_last = seq;
    }
    sol_payload(lan, msg);
}

static void
activate(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	 unsigned int *rdata_len, void *cb_data)
{
    activate_payload(mc, msg, rdata, rdata_len, cb_data);
    if (rdata[0] == 0 && msg->len >= 1 && (msg->data[0] & 0x3f) == 1) {
	if (!sol_payload && payload_handlers[1]) {
	    sol_payload = payload_handlers[1];
	    payload_handlers[1] = sol;
	}
	sol_activated = 1;
    }
}

static void
oem_command(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	    unsigned int *rdata_len, void *cb_data)
{
    int i;

    rdata[0] = 0;
    *rdata_len = 1;
    switch (msg->cmd) {
    case 0x03:
	if (intrusion_sensor >= 0)
	    for (i = 0; i < 7; i++)
		ipmi_mc_sensor_set_bit(mc, 0, intrusion_sensor, i, 0, 0);
	break;
    case 0x04:
	if (check_msg_length(msg, 1, rdata, rdata_len))
	    return;
	switch (msg->data[0]) {
	case 1: call(chassis_control, mc, msg, IPMI_CHASSIS_NETFN, 0, rdata, rdata_len); break;
	case 2: call(chassis_control, mc, msg, IPMI_CHASSIS_NETFN, 3, rdata, rdata_len); break;
	case 3: call(chassis_control, mc, msg, IPMI_CHASSIS_NETFN, 2, rdata, rdata_len); break;
	default: rdata[0] = 0xcc;
	}
	break;
    case 0x06:
	if (check_msg_length(msg, 1, rdata, rdata_len))
	    return;
	fru_locked = msg->data[0] != 0;
	break;
    case 0x0d:
    case 0x0e:
	uid_on = msg->cmd == 0x0d;
	break;
    case 0x10:
	rdata[1] = 0x01;
	*rdata_len = 2;
	break;
    case 0x21: {
	unsigned char id[32];
	unsigned int len = sizeof(id);

	call(get_device_id, mc, msg, IPMI_APP_NETFN, -1, id, &len);
	if (id[0] != 0 || len < 12) {
	    rdata[0] = id[0] ? id[0] : 0xff;
	    break;
	}
	rdata[1] = id[10];
	rdata[2] = id[11];
	*rdata_len = 3;
	break;
    }
    default:
	handle_invalid_cmd(mc, rdata, rdata_len);
    }
    fprintf(stderr, "oem: netfn 30 cmd %02x -> %02x\n", msg->cmd, rdata[0]);
}

int
ipmi_sim_module_init(sys_data_t *sys, const char *initstr)
{
    static const unsigned char oem_cmds[] = { 0x03, 0x04, 0x06, 0x0d, 0x0e, 0x10, 0x21 };
    unsigned int i, j;

    if (initstr && *initstr)
	intrusion_sensor = strtol(initstr, NULL, 0);
    chassis_status = chassis_netfn_handlers[0x01];
    chassis_control = chassis_netfn_handlers[0x02];
    get_device_id = app_netfn_handlers[0x01];
    write_fru_data = storage_netfn_handlers[0x12];
    set_lan_config = transport_netfn_handlers[0x01];
    get_lan_config = transport_netfn_handlers[0x02];
    activate_payload = app_netfn_handlers[0x48];
    for (i = 0; i < 16; i++) {
	lan[i].arp = 0x02;
	strcpy((char *) lan[i].community, "public");
	for (j = 0; j <= DESTINATIONS; j++)
	    lan[i].type[j][0] = lan[i].address[j][0] = j;
    }
    ipmi_emu_register_cmd_handler(IPMI_STORAGE_NETFN, 0x12, write_fru, NULL);
    ipmi_emu_register_cmd_handler(IPMI_TRANSPORT_NETFN, 0x01, card_lan_config, NULL);
    ipmi_emu_register_cmd_handler(IPMI_TRANSPORT_NETFN, 0x02, card_lan_config, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x48, activate, NULL);
    ipmi_emu_register_cmd_handler(IPMI_CHASSIS_NETFN, 0x01, get_chassis_status, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x07, get_acpi_power_state, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x02, bmc_reset, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x03, bmc_reset, NULL);
    for (i = 0; i < sizeof(oem_cmds); i++)
	ipmi_emu_register_cmd_handler(0x30, oem_cmds[i], oem_command, NULL);
    return 0;
}
