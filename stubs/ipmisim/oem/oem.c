/*
 * Stand-in for the server BMC's own (OEM) answers that ipmi_sim lacks; a module loaded by
 * ipmi_sim through "loadlib <dir>/oem/oem.so <intrusion sensor number>" in lan.conf.
 * Power goes through ipmi_sim's own chassis control, and the UID LED state is kept here, so
 * both show in the next status read (Get Chassis Status, Get ACPI Power State).
 *   netFn 30h  03h clear chassis intrusion (clears the intrusion sensor's states)
 *              04h graceful power control: 1 shutdown, 2 reboot, 3 power cycle
 *              0Dh / 0Eh UID LED on / off, 10h UID LED present (01h)
 *   netFn 06h  07h Get ACPI Power State: S0/G0 when the chassis is on, S5/G2 when off
 *              02h / 03h cold / warm BMC reset (answered, nothing restarts)
 *   netFn 00h  01h Get Chassis Status, with the UID state as the chassis identify state
 * Build: gcc -shared -fPIC -o oem.so oem.c   (headers from Debian's libopenipmi-dev)
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <OpenIPMI/serv.h>
#include <OpenIPMI/mcserv.h>
#include <OpenIPMI/ipmi_msgbits.h>

/* ipmi_sim's built-in chassis handlers, taken over before ours replace them */
extern cmd_handler_f chassis_netfn_handlers[256];

static cmd_handler_f chassis_status, chassis_control;
static int uid_on;
static int intrusion_sensor = -1;

static void
chassis_call(cmd_handler_f handler, lmc_data_t *mc, msg_t *msg, int value,
	     unsigned char *rdata, unsigned int *rdata_len)
{
    msg_t m = *msg;
    unsigned char data[1];

    data[0] = value;
    m.netfn = IPMI_CHASSIS_NETFN;
    m.data = data;
    m.len = value < 0 ? 0 : 1;
    handler(mc, &m, rdata, rdata_len, NULL);
}

static int
power_on(lmc_data_t *mc, msg_t *msg)
{
    unsigned char status[32];
    unsigned int len = sizeof(status);

    chassis_call(chassis_status, mc, msg, -1, status, &len);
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
	case 1: chassis_call(chassis_control, mc, msg, 0, rdata, rdata_len); break;
	case 2: chassis_call(chassis_control, mc, msg, 3, rdata, rdata_len); break;
	case 3: chassis_call(chassis_control, mc, msg, 2, rdata, rdata_len); break;
	default: rdata[0] = 0xcc;
	}
	break;
    case 0x0d:
    case 0x0e:
	uid_on = msg->cmd == 0x0d;
	break;
    case 0x10:
	rdata[1] = 0x01;
	*rdata_len = 2;
	break;
    default:
	handle_invalid_cmd(mc, rdata, rdata_len);
    }
    fprintf(stderr, "oem: netfn 30 cmd %02x -> %02x\n", msg->cmd, rdata[0]);
}

int
ipmi_sim_module_init(sys_data_t *sys, const char *initstr)
{
    static const unsigned char oem_cmds[] = { 0x03, 0x04, 0x0d, 0x0e, 0x10 };
    unsigned int i;

    if (initstr && *initstr)
	intrusion_sensor = strtol(initstr, NULL, 0);
    chassis_status = chassis_netfn_handlers[0x01];
    chassis_control = chassis_netfn_handlers[0x02];
    ipmi_emu_register_cmd_handler(IPMI_CHASSIS_NETFN, 0x01, get_chassis_status, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x07, get_acpi_power_state, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x02, bmc_reset, NULL);
    ipmi_emu_register_cmd_handler(IPMI_APP_NETFN, 0x03, bmc_reset, NULL);
    for (i = 0; i < sizeof(oem_cmds); i++)
	ipmi_emu_register_cmd_handler(0x30, oem_cmds[i], oem_command, NULL);
    return 0;
}
