/*
 * Stand-in for the text console redirection of the server BMC (IPMI 1.5, used by EvriVex.TCR),
 * which ipmi_sim lacks; a module loaded by ipmi_sim through "loadlib <dir>/tcr/tcr.so <addr>"
 * in lan.conf. It bridges the console to the fake serial port (fake_serial.py on <addr>:9700):
 *   netFn 08h 32h console redirection [request, client IP (4), client UDP port (2, MSB first)]
 *       1 start: connects to the serial port and sends what it prints to the client's UDP port,
 *         from <addr>, as [0, 0, characters]; 80h when the serial port can't be reached
 *       2 stop: closes that connection   3 resync: answered, nothing to resend
 *   netFn 08h 33h key [key code (2), 1 press / 0 release, keyboard]: a pressed character (second
 *       byte 00h), or Enter, Backspace, Tab or Esc (second byte FFh), goes to the serial port
 * and for the SOL of RMCP+ (EvriVex.SOL20) the SOL configuration parameters ipmi_sim lacks, kept
 * here: netFn 0Ch 21h/22h set/get [channel, parameter, ...] of 2 (SOL authentication) and 3
 * (character accumulate interval, send threshold); the others go to ipmi_sim's own handlers.
 * and the IPMI 1.5 OEM authentication type (5) that the 1.5 sessions of EvriVex (the TCR's
 * session) use and that ipmi_sim has no handler for (it crashes): its auth code is what the
 * client computes for it, that of MD5 (over password, session ID, message, sequence, password),
 * checked against the user's password; lan.conf can't name it, so the module allows it on LAN
 * channel 1 for every privilege level. The client sends the session's other messages
 * unauthenticated and reads the replies so: once the Activate Session reply is signed, such a
 * session goes on with authentication type none.
 * Build: gcc -shared -fPIC -o tcr.so tcr.c   (headers from Debian's libopenipmi-dev)
 */
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>
#include <OpenIPMI/serv.h>
#include <OpenIPMI/mcserv.h>
#include <OpenIPMI/ipmi_auth.h>

static sys_data_t *sys;
static lanserv_data_t *lan;
static struct sockaddr_in bmc, client;
static int udp = -1, serial = -1;
static ipmi_io_t *serial_io;

/* ipmi_sim's built-in transport handlers, taken over before ours replace them */
extern cmd_handler_f transport_netfn_handlers[256];
static cmd_handler_f set_sol_config, get_sol_config;
static unsigned char sol_auth = 0x02, sol_accumulate[2] = { 0x0c, 0x60 };

static void
stop_redirection(void)
{
    if (serial < 0)
	return;
    sys->remove_io_hnd(serial_io);
    close(serial);
    serial = -1;
}

static void
serial_output(int fd, void *cb_data)
{
    unsigned char buf[256];
    ssize_t n = read(fd, buf + 2, sizeof(buf) - 2);

    if (n <= 0) {
	stop_redirection();
	return;
    }
    buf[0] = 0;
    buf[1] = 0;
    sendto(udp, buf, n + 2, 0, (struct sockaddr *) &client, sizeof(client));
}

static void
redirection_control(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
		    unsigned int *rdata_len, void *cb_data)
{
    struct sockaddr_in port = bmc;

    if (check_msg_length(msg, 7, rdata, rdata_len))
	return;
    rdata[0] = 0;
    *rdata_len = 1;
    switch (msg->data[0]) {
    case 1:
	stop_redirection();
	memset(&client, 0, sizeof(client));
	client.sin_family = AF_INET;
	memcpy(&client.sin_addr, msg->data + 1, 4);
	client.sin_port = htons((msg->data[5] << 8) | msg->data[6]);
	port.sin_port = htons(9700);
	serial = socket(AF_INET, SOCK_STREAM, 0);
	if (connect(serial, (struct sockaddr *) &port, sizeof(port)) != 0
	    || sys->add_io_hnd(sys, serial, serial_output, NULL, &serial_io) != 0) {
	    close(serial);
	    serial = -1;
	    rdata[0] = 0x80;
	}
	break;
    case 2:
	stop_redirection();
	break;
    case 3:
	break;
    default:
	rdata[0] = 0xcc;
    }
    fprintf(stderr, "tcr: redirection %d -> %02x\n", msg->data[0], rdata[0]);
}

static void
key(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
    unsigned int *rdata_len, void *cb_data)
{
    unsigned char c;

    if (check_msg_length(msg, 4, rdata, rdata_len))
	return;
    rdata[0] = serial < 0 ? 0x80 : 0;
    *rdata_len = 1;
    c = msg->data[0];
    if (serial >= 0 && msg->data[2] == 1
	&& (msg->data[1] == 0 || c == 0x0d || c == 0x08 || c == 0x09 || c == 0x1b))
	write(serial, &c, 1);
}

static void
sol_config(lmc_data_t *mc, msg_t *msg, unsigned char *rdata,
	   unsigned int *rdata_len, void *cb_data)
{
    int set = msg->cmd == 0x21, param = msg->len >= 2 ? msg->data[1] : -1;
    unsigned char *value = param == 2 ? &sol_auth : sol_accumulate;
    unsigned int n = param == 2 ? 1 : 2;

    if (param != 2 && param != 3) {
	(set ? set_sol_config : get_sol_config)(mc, msg, rdata, rdata_len, cb_data);
	return;
    }
    rdata[0] = 0;
    *rdata_len = 1;
    if (set) {
	if (check_msg_length(msg, 2 + n, rdata, rdata_len))
	    return;
	memcpy(value, msg->data + 2, n);
    } else {
	rdata[1] = 0x11;
	memcpy(rdata + 2, value, n);
	*rdata_len = 2 + n;
    }
}

static int
oem_auth_gen(ipmi_authdata_t handle, ipmi_auth_sg_t data[], void *output)
{
    int i;

    for (i = 1; i <= MAX_SESSIONS; i++)
	if (!lan->sessions[i].rmcpplus && lan->sessions[i].authtype == IPMI_AUTHTYPE_OEM)
	    lan->sessions[i].authtype = IPMI_AUTHTYPE_NONE;
    return ipmi_auths[IPMI_AUTHTYPE_MD5].authcode_gen(handle, data, output);
}

int
ipmi_sim_module_init(sys_data_t *s, const char *initstr)
{
    int i;

    sys = s;
    memset(&bmc, 0, sizeof(bmc));
    bmc.sin_family = AF_INET;
    inet_pton(AF_INET, initstr, &bmc.sin_addr);
    udp = socket(AF_INET, SOCK_DGRAM, 0);
    bind(udp, (struct sockaddr *) &bmc, sizeof(bmc));
    ipmi_emu_register_cmd_handler(0x08, 0x32, redirection_control, NULL);
    ipmi_emu_register_cmd_handler(0x08, 0x33, key, NULL);
    ipmi_auths[IPMI_AUTHTYPE_OEM] = ipmi_auths[IPMI_AUTHTYPE_MD5];
    ipmi_auths[IPMI_AUTHTYPE_OEM].authcode_gen = oem_auth_gen;
    lan = s->chan_set[1]->chan_info;
    for (i = 0; i < NUM_PRIV_LEVEL; i++)
	lan->channel.priv_info[i].allowed_auths |= 1 << IPMI_AUTHTYPE_OEM;
    set_sol_config = transport_netfn_handlers[0x21];
    get_sol_config = transport_netfn_handlers[0x22];
    ipmi_emu_register_cmd_handler(0x0c, 0x21, sol_config, NULL);
    ipmi_emu_register_cmd_handler(0x0c, 0x22, sol_config, NULL);
    return 0;
}
